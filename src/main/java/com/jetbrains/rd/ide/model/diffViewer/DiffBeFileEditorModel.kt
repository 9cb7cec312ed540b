/*
 * Extends BeFileEditorModel with a reactive, nullable tab title property. The companion marshaller
 * writes the rd id, the polymorphic content, the provider, the name, the top and bottom component
 * updates and finally the tab title, and read consumes them in that same order. The public
 * constructor creates new properties with a null title and empty optional properties. Read and
 * deepClone instead pass ready-made properties through the private constructor. The init block
 * registers the title as a bindable child, so it is handled together with the model's other
 * children.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.BeFileEditorModel
import com.jetbrains.rd.ide.model.FileEditorProviderModel
import com.jetbrains.rd.ide.model.TopBottomComponentUpdate
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DiffBeFileEditorModel private constructor(
    private val _tabTitle: RdProperty<String?>,
    content: BeControl,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : BeFileEditorModel(
    content,
    provider,
    _name,
    _topBottomComponentsUpdates
){
    //companion
    
    companion object : IMarshaller<DiffBeFileEditorModel> {
        override val _type: KClass<DiffBeFileEditorModel> = DiffBeFileEditorModel::class
        override val id: RdId get() = RdId(-6434892847755233275)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffBeFileEditorModel  {
            // The read order here must match write exactly, starting with the id and ending with
            // the tab title.
            val _id = RdId.read(buffer)
            // The content is read polymorphically through ctx.serializers, so the concrete
            // BeControl subtype comes from the stream rather than being fixed here.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, __TopBottomComponentUpdateArraySerializer)
            // The tab title comes last on the wire, after every value inherited from
            // BeFileEditorModel.
            val _tabTitle = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // withId gives the new instance the id that was read from the stream, rather than
            // leaving it without one.
            return DiffBeFileEditorModel(_tabTitle, content, provider, _name, _topBottomComponentsUpdates).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffBeFileEditorModel)  {
            // The write order mirrors read field by field. Adding a field here without adding it
            // to read would break deserialization.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            FileEditorProviderModel.write(ctx, buffer, value.provider)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
            RdProperty.write(ctx, buffer, value._tabTitle)
        }
        
        
        /**
         * These serializers are shared between the marshaller and the public constructor, which
         * passes them to the new properties it creates.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __TopBottomComponentUpdateArraySerializer = TopBottomComponentUpdate.array()
    }
    //fields
    val tabTitle : IProperty<String?> get() = _tabTitle
    //initializer
    init {
        // This flag is set in init, before the property is added to bindableChildren below.
        _tabTitle.optimizeNested = true
        // The title is registered under the key "tabTitle" alongside the model's other bindable
        // children.
        bindableChildren.add("tabTitle" to _tabTitle)
    }
    
    //public constructor
    constructor(
        content: BeControl,
        provider: FileEditorProviderModel
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        content,
        provider,
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Array<TopBottomComponentUpdate>>(__TopBottomComponentUpdateArraySerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiffBeFileEditorModel (")
        printer.indent {
            print("tabTitle = "); _tabTitle.print(printer); println()
            print("content = "); content.print(printer); println()
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DiffBeFileEditorModel   {
        // Each property and child is copied with deepClonePolymorphic and passed through the
        // private constructor. Unlike read, no withId call is made here.
        return DiffBeFileEditorModel(
            _tabTitle.deepClonePolymorphic(),
            content.deepClonePolymorphic(),
            provider.deepClonePolymorphic(),
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic()
        )
    }
}
