/*
 * Represents a single-document diff view: its content, whether the side is deleted, and an
 * optional reactive state holding the caret position. The public secondary constructor starts with
 * an empty state property. The private primary constructor is used by read and deepClone to supply
 * an existing property. Both init blocks run in declaration order, so optimizeNested is set on the
 * property before it and content are added to bindableChildren under the names "content" and
 * "state". The marshaller serializes id, content, isDeleted and state, and read decodes them in
 * that exact order.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OneSideDiffViewerModel private constructor(
    val content: DiffViewerContentModel,
    val isDeleted: Boolean,
    private val _state: RdOptionalProperty<OneSideState>
) : DiffViewerModel() {
    init {
        // Kotlin runs init blocks top to bottom, so this flag is already set when the next block
        // registers the property as a child.
        _state.optimizeNested = true
    }
    
    init {
        bindableChildren.add("content" to content)
        bindableChildren.add("state" to _state)
    }
    
    //companion
    
    companion object : IMarshaller<OneSideDiffViewerModel> {
        override val _type: KClass<OneSideDiffViewerModel> = OneSideDiffViewerModel::class
        override val id get() = RdId(-5839400719699207096L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OneSideDiffViewerModel {
            val _id = RdId.read(buffer)
            val content = DiffViewerContentModel.read(ctx, buffer)
            val isDeleted = buffer.readBool()
            // OneSideState serves as the value marshaller, the same one the secondary constructor
            // passes to RdOptionalProperty, so a decoded state matches a locally created one.
            val _state = RdOptionalProperty.read(ctx, buffer, OneSideState)
            return OneSideDiffViewerModel(content, isDeleted, _state).withId(_id)
        }
        
        /**
         * The write order must mirror read: rdid, content, the isDeleted boolean, then the state
         * property; any reordering shifts every later field on the receiving side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OneSideDiffViewerModel)  {
            value.rdid.write(buffer)
            DiffViewerContentModel.write(ctx, buffer, value.content)
            buffer.writeBool(value.isDeleted)
            RdOptionalProperty.write(ctx, buffer, value._state)
        }
        
        
    }
    //fields
    val state: IOptProperty<OneSideState> get() = _state
    //secondary constructor
    constructor(
        content: DiffViewerContentModel,
        isDeleted: Boolean
    ) : this(
        content,
        isDeleted,
        RdOptionalProperty(OneSideState)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OneSideDiffViewerModel (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("isDeleted = "); isDeleted.print(printer); println()
            print("state = "); _state.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): OneSideDiffViewerModel   {
        // Content and the state property are cloned polymorphically, while isDeleted is a plain
        // Boolean copied by value; the clone gets no rdid from this call.
        return OneSideDiffViewerModel(
            content.deepClonePolymorphic(),
            isDeleted,
            _state.deepClonePolymorphic()
        )
    }
}
