/*
 * Describes a status bar widget whose look comes from a polymorphic presentation, placed by an
 * anchor string, with a signal that carries no data. The companion writes the widget's own RdId
 * first, then the presentation with its subtype, then the anchor and then the signal. read
 * restores that id with withId, so both peers refer to the same object. init registers the
 * presentation and the signal as bindable children, so binding the widget binds them too, and
 * deepClone rebuilds the same tree from cloned children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A status bar widget the client draws itself from a presentation; updated tells the client the
 * presentation changed.
 */
class PredefinedWidgetModel private constructor(
    val presentation: WidgetPresentationModel,
    val anchor: String,
    private val _updated: RdSignal<Unit>
) : WidgetModel() {
    //companion
    
    companion object : IMarshaller<PredefinedWidgetModel> {
        override val _type: KClass<PredefinedWidgetModel> = PredefinedWidgetModel::class
        override val id: RdId get() = RdId(-6481274893371871476L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PredefinedWidgetModel  {
            // The id comes first because write emits value.rdid before any field.
            val _id = RdId.read(buffer)
            // A polymorphic read lets any WidgetPresentationModel subtype arrive, chosen by the
            // type id written with it.
            val presentation = ctx.serializers.readPolymorphic<WidgetPresentationModel>(ctx, buffer, WidgetPresentationModel)
            val anchor = buffer.readString()
            // FrameworkMarshallers.Void matches the Unit payload, so firing the signal sends no
            // value.
            val _updated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return PredefinedWidgetModel(presentation, anchor, _updated).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PredefinedWidgetModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeString(value.anchor)
            RdSignal.write(ctx, buffer, value._updated)
        }
        
        
    }
    //fields
    val updated: ISignal<Unit> get() = _updated
    //initializer
    init {
        // Registration happens in init, so widgets made by read, by the public constructor and by
        // deepClone all bind their children the same way.
        bindableChildren.add("presentation" to presentation)
        bindableChildren.add("updated" to _updated)
    }
    
    //secondary constructor
    constructor(
        presentation: WidgetPresentationModel,
        anchor: String
    ) : this(
        presentation,
        anchor,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PredefinedWidgetModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("updated = "); _updated.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PredefinedWidgetModel   {
        // The anchor string is reused as is. The presentation and the signal are cloned, so the
        // copy binds separately from the original.
        return PredefinedWidgetModel(
            presentation.deepClonePolymorphic(),
            anchor,
            _updated.deepClonePolymorphic()
        )
    }
}
