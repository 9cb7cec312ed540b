/*
 * Describes a two-sided diff viewer: two content models, plus optional settings and caret state
 * that can change after creation. Callers use the public constructor, which starts both properties
 * empty. The marshaller's read rebuilds an instance through the private constructor and then
 * restores its id. Read and write must keep the same order: id, content1, content2, settings,
 * state. The init blocks set optimizeNested on both properties and register all four members by
 * name as bindable children, and print and deepClone walk the same four members.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

class TwoSideDiffViewerModel private constructor(
    val content1: DiffViewerContentModel,
    val content2: DiffViewerContentModel,
    private val _settings: RdOptionalProperty<TextDiffSettings>,
    private val _state: RdOptionalProperty<TwoSideState>
) : DiffViewerModel()
{
    //companion
    
    companion object : IMarshaller<TwoSideDiffViewerModel> {
        override val _type: KClass<TwoSideDiffViewerModel> = TwoSideDiffViewerModel::class
        override val id: RdId get() = RdId(-7835584295829060958L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TwoSideDiffViewerModel  {
            // The id comes first because write emits value.rdid before any field. It is applied
            // with withId only after the instance is constructed.
            val _id = RdId.read(buffer)
            val content1 = DiffViewerContentModel.read(ctx, buffer)
            val content2 = DiffViewerContentModel.read(ctx, buffer)
            val _settings = RdOptionalProperty.read(ctx, buffer, TextDiffSettings)
            val _state = RdOptionalProperty.read(ctx, buffer, TwoSideState)
            val res = TwoSideDiffViewerModel(content1, content2, _settings, _state)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TwoSideDiffViewerModel)  {
            value.rdid.write(buffer)
            DiffViewerContentModel.write(ctx, buffer, value.content1)
            DiffViewerContentModel.write(ctx, buffer, value.content2)
            RdOptionalProperty.write(ctx, buffer, value._settings)
            RdOptionalProperty.write(ctx, buffer, value._state)
        }
        
        
    }
    //fields
    val settings: IOptProperty<TextDiffSettings> get() = _settings
    /**
     * Exposed through the IOptProperty interface, while the RdOptionalProperty instances stay
     * private for marshalling and child registration.
     */
    val state: IOptProperty<TwoSideState> get() = _state
    //initializer
    init {
        _settings.optimizeNested = true
        _state.optimizeNested = true
    }
    
    init {
        // The string names label each child. The four entries match the fields handled in print
        // and deepClone.
        bindableChildren.add("content1" to content1)
        bindableChildren.add("content2" to content2)
        bindableChildren.add("settings" to _settings)
        bindableChildren.add("state" to _state)
    }
    
    //secondary constructor
    constructor(
        content1: DiffViewerContentModel,
        content2: DiffViewerContentModel
    ) : this(
        content1,
        content2,
        RdOptionalProperty(TextDiffSettings),
        RdOptionalProperty(TwoSideState)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TwoSideDiffViewerModel (")
        printer.indent {
            print("content1 = "); content1.print(printer); println()
            print("content2 = "); content2.print(printer); println()
            print("settings = "); _settings.print(printer); println()
            print("state = "); _state.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TwoSideDiffViewerModel   {
        // Each part is cloned through deepClonePolymorphic and passed to the private constructor.
        // Unlike read, no withId call follows here, so this method gives the clone no id.
        return TwoSideDiffViewerModel(
            content1.deepClonePolymorphic(),
            content2.deepClonePolymorphic(),
            _settings.deepClonePolymorphic(),
            _state.deepClonePolymorphic()
        )
    }
}
