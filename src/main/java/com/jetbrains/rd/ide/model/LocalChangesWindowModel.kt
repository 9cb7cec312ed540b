/*
 * Describes the content of a window as a bindable model with four parts: an optional title, a
 * plain integer window id, a nested tree model, and a remote call that takes an Int and returns
 * nothing. The companion marshaller writes these fields in a fixed order: the model's own id
 * first, then title, windowId, tree and showDiff. It reads them back in that same order. The init
 * block registers the three reactive parts as named bindable children, so binding the window also
 * binds them. The public constructor needs only a window id and builds fresh, empty children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**Model for the `Local Changes` window content*/
class LocalChangesWindowModel private constructor(
    private val _title: RdOptionalProperty<String>,
    val windowId: Int,
    val tree: LocalChangesTreeModel,
    private val _showDiff: RdCall<Int, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<LocalChangesWindowModel> {
        override val _type: KClass<LocalChangesWindowModel> = LocalChangesWindowModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6846431526210483314L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LocalChangesWindowModel {
            // The model's id is read first and re-attached with withId, so the rebuilt instance
            // keeps the identity the writer had. The field reads must follow exactly the order
            // used in write, or every later field is decoded from the wrong bytes.
            val _id = RdId.read(buffer)
            val _title = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val windowId = buffer.readInt()
            val tree = LocalChangesTreeModel.read(ctx, buffer)
            // These marshallers must match those in the public constructor: Int for the argument
            // and Void for the Unit result.
            val _showDiff = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            return LocalChangesWindowModel(_title, windowId, tree, _showDiff).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LocalChangesWindowModel)  {
            // The id goes out first so that read can restore it before it decodes the fields.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._title)
            buffer.writeInt(value.windowId)
            LocalChangesTreeModel.write(ctx, buffer, value.tree)
            RdCall.write(ctx, buffer, value._showDiff)
        }
        
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    }
    //fields
    val title: IOptProperty<String> get() = _title
    /**
     * The call is exposed as its concrete RdCall type, while title is exposed through the narrower
     * IOptProperty interface.
     */
    val showDiff: RdCall<Int, Unit> get() = _showDiff
    //initializer
    init {
        _title.optimizeNested = true
        
        // Only title, tree and showDiff are registered. windowId is a plain Int, so it travels
        // only through the marshaller and deepClone and takes no part in binding.
        bindableChildren.add("title" to _title)
        bindableChildren.add("tree" to tree)
        bindableChildren.add("showDiff" to _showDiff)
    }
    
    /**
     * Builds a new window with an unset title, an empty tree and an unbound call, using the same
     * serializers that read uses for these parts.
     */
    constructor(
        windowId: Int
    ) : this(
        RdOptionalProperty<String>(__StringSerializer),
        windowId,
        LocalChangesTreeModel(),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LocalChangesWindowModel (")
        printer.indent {
            print("title = "); _title.print(printer); println()
            print("windowId = "); windowId.print(printer); println()
            print("tree = "); tree.print(printer); println()
            print("showDiff = "); _showDiff.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LocalChangesWindowModel   {
        // Each reactive child is cloned polymorphically and windowId is copied by value. Unlike
        // read, this does not call withId, so the clone does not carry over this instance's id.
        return LocalChangesWindowModel(
            _title.deepClonePolymorphic(),
            windowId,
            tree.deepClonePolymorphic(),
            _showDiff.deepClonePolymorphic()
        )
    }
}
