/*
 * Models a status bar widget that carries a control, an anchor string and a click signal whose
 * payload is a nullable rectangle. The public constructor creates a fresh signal, while the
 * private one lets read and deepClone pass one in. Either way, init registers the control and the
 * signal as bindable children so they bind with the widget. The marshaller writes the id, the
 * control polymorphically, the anchor and the signal, and read consumes them in that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A status bar widget that is a component of its own, sent as a control; click carries the
 * widget's bounds on the client's screen, when known.
 */
class CustomWidgetModel private constructor(
    val control: BeControl,
    val anchor: String,
    private val _click: RdSignal<RectangleModel?>
) : WidgetModel() {
    //companion
    
    companion object : IMarshaller<CustomWidgetModel> {
        override val _type: KClass<CustomWidgetModel> = CustomWidgetModel::class
        override val id: RdId get() = RdId(466036139675598657L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomWidgetModel  {
            val _id = RdId.read(buffer)
            val control = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val anchor = buffer.readString()
            // The signal is rebuilt from the stream with the nullable rectangle serializer, so a
            // click without known bounds is sent as null.
            val _click = RdSignal.read(ctx, buffer, __RectangleModelNullableSerializer)
            return CustomWidgetModel(control, anchor, _click).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomWidgetModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.control)
            buffer.writeString(value.anchor)
            RdSignal.write(ctx, buffer, value._click)
        }
        
        /**
         * Shared by read and the public constructor, so both encode click payloads the same way.
         */
        private val __RectangleModelNullableSerializer = RectangleModel.nullable()
        
    }
    //fields
    val click: ISignal<RectangleModel?> get() = _click
    //initializer
    init {
        // Without this registration, the control and the signal would not bind when the widget
        // binds.
        bindableChildren.add("control" to control)
        bindableChildren.add("click" to _click)
    }
    
    //secondary constructor
    constructor(
        control: BeControl,
        anchor: String
    ) : this(
        control,
        anchor,
        RdSignal<RectangleModel?>(__RectangleModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomWidgetModel (")
        printer.indent {
            print("control = "); control.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CustomWidgetModel   {
        // anchor is an immutable String and is passed as is, while control and the signal are
        // cloned. The clone gets no id.
        return CustomWidgetModel(
            control.deepClonePolymorphic(),
            anchor,
            _click.deepClonePolymorphic()
        )
    }
}
