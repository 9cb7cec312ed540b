/*
 * Models a text control whose content is an optional RichAttributedTextModel, on top of the
 * wrapping, icon, text position, shortcut index, target and settings from BeAbstractText and the
 * shared BeControl properties. The marshaller writes the id, wrapText as a plain bool, the
 * text-related properties, settings through the BeTextSettings companion, the control properties,
 * and finally _text; read consumes them in the same order. The public constructor needs wrapText
 * and settings, and leaves the text unset until the text property is given a value.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.IconModel

/**
 * A text control showing rich attributed text.
 */
class BeRichAttributedText private constructor(
    private val _text: RdOptionalProperty<RichAttributedTextModel>,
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
) : BeAbstractText(wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeRichAttributedText> {
        override val _type: KClass<BeRichAttributedText> = BeRichAttributedText::class
        /**
         * Fixed type id tagging this class in polymorphic serialization; both peers must agree on
         * it.
         */
        override val id: RdId get() = RdId(-5433209075308114713L)

        /**
         * Reads in exactly the order write emits; a single mismatch shifts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRichAttributedText {
            val _id = RdId.read(buffer)
            // wrapText is read as a plain bool, not as a reactive property.
            val wrapText = buffer.readBool()
            // The icon marshaller is polymorphic and nullable, so any IconModel subtype or null
            // can come across.
            val _icon = RdProperty.read(ctx, buffer, AbstractPolymorphic(IconModel).nullable())
            val _horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
            val _shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _target = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // settings goes through the BeTextSettings companion directly, not polymorphically, so
            // no type tag precedes it in the stream.
            val settings = BeTextSettings.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The text model comes last, after all inherited fields, matching the final step of
            // write.
            val _text = RdOptionalProperty.read(ctx, buffer, RichAttributedTextModel)
            return BeRichAttributedText(_text, wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * Any field added to read must be added here at the same position, or the peer will
         * misread the rest of the stream.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRichAttributedText) {
            value.rdid.write(buffer)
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
            RdOptionalProperty.write(ctx, buffer, value._text)
        }
    }

    /**
     * Public view of the private _text property as an IOptProperty, so callers can observe or set
     * it without the concrete type.
     */
    val text: IOptProperty<RichAttributedTextModel> get() = _text

    /**
     * Runs on every construction path, so deserialized and cloned controls also register "text" as
     * a bindable child with optimizeNested enabled.
     */
    init {
        _text.optimizeNested = true
        bindableChildren.add("text" to _text)
    }

    /**
     * Starts with text and horizontal position unset, no icon, shortcutIndex -1, empty target and
     * controlId, enabled, and a null tooltip; unlike BeRichText, settings has no default here.
     */
    constructor(
        wrapText: Boolean,
        settings: BeTextSettings
    ) : this(
        RdOptionalProperty<RichAttributedTextModel>(RichAttributedTextModel),
        wrapText,
        RdProperty<IconModel?>(null, AbstractPolymorphic(IconModel).nullable()),
        RdOptionalProperty<BeTextHorizontalPosition>(BeTextHorizontalPosition.marshaller),
        RdProperty<Int>(-1, FrameworkMarshallers.Int),
        RdProperty<String>("", FrameworkMarshallers.String),
        settings,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    /**
     * wrapText is passed as is, while settings and each property are cloned; the clone is not
     * given an id here, unlike the result of read.
     */
    override fun deepClone(): BeRichAttributedText {
        return BeRichAttributedText(
            _text.deepClonePolymorphic(),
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

    /**
     * Prints text first, although it is the last field on the wire.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeRichAttributedText (")
        printer.indent {
            print("text = "); _text.print(printer); println()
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
}
