/*
 * Models a text input control as a reactive text string plus a BeTextBoxSettings, layered on the
 * common control state held by BeControl. Those base members arrive as constructor arguments and
 * are handed straight to BeControl. The companion marshaller writes the id, then the eight base
 * members, then text and settings; read collects them in that order and rearranges them into
 * constructor order. The public constructor takes only the settings and fills every other member
 * with a default, while read and deepClone supply all members themselves.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor lists text and settings first, but on the wire they come last, so argument order
 * and wire order differ. The public constructor starts text and control id as empty strings,
 * enabled as true and tooltip as null. It leaves uniqueId, dataId, focusable and visible unset and
 * creates a fresh Unit focus signal.
 */
class BeTextControl private constructor(
    private val _text: RdProperty<String>,
    val settings: BeTextBoxSettings,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    //companion
    
    companion object : IMarshaller<BeTextControl> {
        /**
         * Shared marshaller for text and control id, also used by the public constructor when it
         * builds their default properties.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * Tooltip may be null, so it needs the nullable variant of the string marshaller.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        override val _type: KClass<BeTextControl> = BeTextControl::class
        override val id: RdId = RdId(2048170263247619546)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextControl  {
            // Base members are read before text and settings because write emits them first.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // The focus signal carries no payload, so it uses the Void marshaller.
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _text = RdProperty.read(ctx, buffer, __StringSerializer)
            val settings = BeTextBoxSettings.read(ctx, buffer)
            // Values are passed in constructor order, not in the order they were read.
            return BeTextControl(_text, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextControl)  {
            // The order below must stay identical to read; a swap would make every later field
            // decode from the wrong bytes.
            value.rdid.write(buffer) 
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._text)
            // Settings go through BeTextBoxSettings' own marshaller, which writes its id and
            // fields inline, right after text.
            BeTextBoxSettings.write(ctx, buffer, value.settings)
        }
    }
    //fields
    val text: IProperty<String> get() = _text
    //initializer
    init {
        // optimizeNested is set only on text here.
        _text.optimizeNested = true
        
        // Only text and settings are registered as children here; the base members are passed to
        // BeControl.
        bindableChildren.add("text" to _text)
        bindableChildren.add("settings" to settings)
    }
    
    //secondary constructor
    constructor(settings: BeTextBoxSettings) : this(
        RdProperty("", __StringSerializer),
        settings,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTextControl (")
        printer.indent {
            // Printing lists text and settings before the base members, following constructor
            // order rather than wire order.
            print("text = "); _text.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTextControl   {
        // The clone copies every member, including the nested settings, and gets no id from this
        // instance.
        return BeTextControl(
            _text.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
