/*
 * Models a text label control whose state travels between two processes as reactive properties. It
 * extends BeAbstractText with four properties of its own: text, border, icon-text gap and
 * foreground colour. The companion marshaller reads and writes every field in one fixed order: the
 * id, then the inherited fields, then these four. The init blocks prepare and register the four
 * properties as bindable children of the label. Besides reading, instances come from the public
 * constructor, which starts from default values, and from deepClone, which copies each property.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the companion's read, the
 * one-argument constructor or deepClone. Each property object passed in becomes owned by this
 * label rather than shared.
 */
class BeRiderWidgetLabel private constructor(
    private val _text: RdProperty<String>,
    private val _border: RdProperty<BeBorderModifier?>,
    private val _iconTextGap: RdOptionalProperty<Int>,
    private val _foreground: RdOptionalProperty<AbstractColor>,
    wrapText: Boolean,
    _icon: RdProperty<IconModel?>,
    _horizontalTextPosition: RdOptionalProperty<BeTextHorizontalPosition>,
    _shortcutIndex: RdProperty<Int>,
    _target: RdProperty<String>,
    settings: BeTextSettings,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractText(
    wrapText,
    _icon,
    _horizontalTextPosition,
    _shortcutIndex,
    _target,
    settings,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    /**
     * The companion is the marshaller for this type, so the class object itself can be handed
     * wherever an IMarshaller<BeRiderWidgetLabel> is expected.
     */
    companion object : IMarshaller<BeRiderWidgetLabel> {
        /**
         * The getter builds the same fixed RdId on every access, so reads and writes always refer
         * to one type identity.
         */
        override val id: RdId get() = RdId(8950106584327809036)
        
        override val _type: KClass<BeRiderWidgetLabel> = BeRiderWidgetLabel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRiderWidgetLabel  {
            // The id comes first because write emits rdid before any field; it is held until the
            // object exists and then attached by withId.
            val _id = RdId.read(buffer)
            // Every read below must match the order of the write calls exactly; any swap or
            // insertion shifts the rest of the stream and decodes fields into the wrong
            // properties.
            val wrapText = buffer.readBool()
            // The icon is polymorphic and nullable, so a concrete IconModel subtype or null can
            // both round-trip.
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
            val _shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _target = RdProperty.read(ctx, buffer, __StringSerializer)
            // Settings is read as a nested value of its own type, not wrapped in a property.
            val settings = BeTextSettings.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // The focus signal carries no payload, so only the signal itself is restored, not any
            // data.
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The label's own four fields come after all inherited ones, mirroring the tail of
            // write.
            val _text = RdProperty.read(ctx, buffer, __StringSerializer)
            val _border = RdProperty.read(ctx, buffer, __BeBorderModifierNullableSerializer)
            val _iconTextGap = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // Foreground uses a polymorphic marshaller so the concrete AbstractColor subtype is
            // kept.
            val _foreground = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(AbstractColor))
            // Constructor argument order differs from stream order: the four own properties go
            // first, then the inherited ones.
            val res = BeRiderWidgetLabel(_text, _border, _iconTextGap, _foreground, wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            // Attaching the decoded id gives the new object the same identity as the one that was
            // written.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRiderWidgetLabel)  {
            // The id is written before any field because read expects it first.
            value.rdid.write(buffer)
            // wrapText is a plain Boolean, not a property, so its value is fixed for the object's
            // lifetime and sent once.
            buffer.writeBool(value.wrapText)
            RdProperty.write(ctx, buffer, value._icon)
            RdOptionalProperty.write(ctx, buffer, value._horizontalTextPosition)
            RdProperty.write(ctx, buffer, value._shortcutIndex)
            RdProperty.write(ctx, buffer, value._target)
            BeTextSettings.write(ctx, buffer, value.settings)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Own fields are written last, in the same order read consumes them.
            RdProperty.write(ctx, buffer, value._text)
            RdProperty.write(ctx, buffer, value._border)
            RdOptionalProperty.write(ctx, buffer, value._iconTextGap)
            RdOptionalProperty.write(ctx, buffer, value._foreground)
        }
        
        
        /**
         * These companion serializers are also used by the one-argument constructor, which starts
         * text, target and controlId at empty strings, shortcutIndex at -1 and enabled at true.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __BeBorderModifierNullableSerializer = BeBorderModifier.nullable()
        /**
         * Icons are wrapped polymorphic first and then made nullable, so both a null icon and a
         * subtype of IconModel can be handled.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    }
    
    
    //fields
    val text: IProperty<String> = _text
    /**
     * Border is nullable; null means no border modifier is set.
     */
    val border: IProperty<BeBorderModifier?> = _border
    /**
     * As an optional property, iconTextGap may hold no value at all until one is set, which
     * differs from holding a default.
     */
    val iconTextGap: IOptProperty<Int> = _iconTextGap
    /**
     * Foreground is optional as well, so an unset colour can be told apart from any set value.
     */
    val foreground: IOptProperty<AbstractColor> = _foreground
    //initializer
    init {
        // Only text, iconTextGap and foreground get optimizeNested; border is left out.
        _text.optimizeNested = true
        _iconTextGap.optimizeNested = true
        _foreground.optimizeNested = true
    }
    
    init {
        // Registering the four properties under these names makes them bound together with the
        // label, next to the children added by the base class.
        bindableChildren.add("text" to _text)
        bindableChildren.add("border" to _border)
        bindableChildren.add("iconTextGap" to _iconTextGap)
        bindableChildren.add("foreground" to _foreground)
    }
    
    //secondary constructor
    constructor(wrapText: Boolean) : this(
        RdProperty("", __StringSerializer),
        RdProperty(null, __BeBorderModifierNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(AbstractPolymorphic(AbstractColor)),
        wrapText,
        RdProperty(null, __IconModelNullableSerializer),
        RdOptionalProperty(BeTextHorizontalPosition.marshaller),
        RdProperty(-1, FrameworkMarshallers.Int),
        RdProperty("", __StringSerializer),
        BeTextSettings(),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line, own fields first, then the inherited ones,
        // inside parentheses.
        printer.println("BeRiderWidgetLabel (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("border = "); _border.print(printer); println()
            print("iconTextGap = "); _iconTextGap.print(printer); println()
            print("foreground = "); _foreground.print(printer); println()
            // wrapText is printed as a plain value because it is not a property.
            print("wrapText = "); wrapText.print(printer); println()
            print("icon = "); _icon.print(printer); println()
            print("horizontalTextPosition = "); _horizontalTextPosition.print(printer); println()
            print("shortcutIndex = "); _shortcutIndex.print(printer); println()
            print("target = "); _target.print(printer); println()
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
    override fun deepClone(): BeRiderWidgetLabel   {
        // Each property is deep-cloned and wrapText is copied by value; unlike read, no withId
        // call is made on the new object.
        return BeRiderWidgetLabel(
            _text.deepClonePolymorphic(),
            _border.deepClonePolymorphic(),
            _iconTextGap.deepClonePolymorphic(),
            _foreground.deepClonePolymorphic(),
            wrapText,
            _icon.deepClonePolymorphic(),
            _horizontalTextPosition.deepClonePolymorphic(),
            _shortcutIndex.deepClonePolymorphic(),
            _target.deepClonePolymorphic(),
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
