/*
 * Declares a search-box control model whose state is a set of reactive properties and signals that
 * can be sent between two processes over the rd protocol. The companion object serializes the
 * control: `write` emits the id, then every property, then `place`, and `read` consumes the same
 * sequence to rebuild an instance and reattach its id. `print` gives a readable dump of every
 * field, and `deepClone` builds a new instance from clones of each property. The two constructors
 * separate fresh creation with defaults from reconstruction out of properties that have already
 * been deserialized or cloned.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private so that only the public constructor, `read` and `deepClone`
 * can supply ready-made properties. `place` is a plain immutable value, not a reactive property,
 * so it is fixed for the life of the instance.
 */
class BeSearchBox private constructor(
    val place: Place = Place.Default,
    _text: RdProperty<String>,
    textSettings: BeTextSettings,
    _placeholder: RdProperty<String>,
    _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
    _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * Builds a fresh control with every property at its starting value: empty text, placeholder
     * and control id, `handledByParent` false, `enabled` true and a null tooltip. The optional
     * properties start with no value.
     */
    constructor(place: Place = Place.Default) : this(
        place,
        RdProperty("", __StringSerializer),
        BeTextSettings(),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(__BeAbstractButtonListSerializer),
        RdOptionalProperty(__BeAbstractButtonListSerializer),
        RdOptionalProperty(ValidationResult),
        RdOptionalProperty(ValidationStyle.marshaller),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal(ValidationTrigger.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )

    /**
     * The companion object is the marshaller for this type, so the type can be passed anywhere an
     * `IMarshaller<BeSearchBox>` is expected.
     */
    companion object : IMarshaller<BeSearchBox> {
        override val _type: KClass<BeSearchBox> = BeSearchBox::class

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSearchBox  {
            // Fields must be read in exactly the order `write` emits them, because the buffer
            // carries no field names. The id comes first.
            val _id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, __StringSerializer)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
            // The left and right actions use a polymorphic list serializer, so each button keeps
            // its concrete subtype across the wire.
            val _leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val _rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // `place` is read last to match `write`, even though it is the first constructor
            // argument. Moving either side alone would misalign every later read.
            val place = buffer.readEnum<Place>()
            // `withId` gives the rebuilt control the id read at the start, so both sides refer to
            // it by the same id.
            return BeSearchBox(place, _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSearchBox)  {
            // This sequence mirrors `read` step for step. Adding, removing or reordering a field
            // here requires the same change in `read`.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            BeTextSettings.write(ctx, buffer, value.textSettings)
            RdProperty.write(ctx, buffer, value._placeholder)
            RdOptionalProperty.write(ctx, buffer, value._leftActions)
            RdOptionalProperty.write(ctx, buffer, value._rightActions)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The enum is written after all the properties, which is where `read` expects it.
            buffer.writeEnum(value.place)
        }

        // These companion serializers are shared by the constructors, `read` and `write`, so both
        // sides always use the same marshaller for a given field.
        private val __StringSerializer = FrameworkMarshallers.String
        // Each list element is handled through `AbstractPolymorphic(BeAbstractButton)`, which
        // writes and reads it according to its runtime type rather than the base type.
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
        // This is the nullable form of the string marshaller, needed because the tooltip default
        // is null.
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        // This is the fixed type id used by the serialization layer. The getter builds a new
        // `RdId` with the same constant on each access, and the value must match on both ends of
        // the connection.
        override val id: RdId get() = RdId(539600587986959341)
    }

    /**
     * Output lists `place` first and then the properties in declaration order, which differs from
     * the wire order used by `write`.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSearchBox (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("textSettings = "); textSettings.print(printer); println()
            print("placeholder = "); _placeholder.print(printer); println()
            print("leftActions = "); _leftActions.print(printer); println()
            print("rightActions = "); _rightActions.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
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


    /**
     * `place` is an enum and is passed through as is. Every property and signal, including
     * `textSettings`, is deep-cloned, so the copy shares no reactive state with this instance.
     * This method does not call `withId`, so the copy does not receive this instance's id.
     */
    override fun deepClone(): BeSearchBox   {
        return BeSearchBox(
            place,
            _text.deepClonePolymorphic(),
            textSettings.deepClonePolymorphic(),
            _placeholder.deepClonePolymorphic(),
            _leftActions.deepClonePolymorphic(),
            _rightActions.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _validationStyle.deepClonePolymorphic(),
            _handledByParent.deepClonePolymorphic(),
            _revalidate.deepClonePolymorphic(),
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
