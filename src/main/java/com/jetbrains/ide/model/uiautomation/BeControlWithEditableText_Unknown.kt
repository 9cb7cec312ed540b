/*
 * Holds an instance of a BeControlWithEditableText subtype whose concrete type is not known here.
 * It keeps every known property of the base control, plus the type id and the raw bytes that could
 * not be interpreted. The companion marshaller refuses to read such instances. When writing, it
 * emits the bindable id, then the known properties in a fixed order, then the preserved bytes
 * unchanged, so the object can be passed on without losing data. The private constructor supplies
 * default-valued properties for a given id and byte array, and print and deepClone walk the same
 * seventeen properties in the same order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * unknownId is the type id this instance answers to through IUnknownInstance, and unknownBytes
 * holds the serialized tail that followed the known fields; write and deepClone both carry them
 * through unchanged.
 */
class BeControlWithEditableText_Unknown internal constructor(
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
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeControlWithEditableText (
    _text,
    textSettings,
    _placeholder,
    _leftActions,
    _rightActions,
    _validationResult,
    _validationStyle,
    _handledByParent,
    _revalidate,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible,
), IUnknownInstance {
    //companion
    companion object : IMarshaller<BeControlWithEditableText_Unknown> {
        override val _type: KClass<BeControlWithEditableText_Unknown> = BeControlWithEditableText_Unknown::class
        /**
         * Fixed id under which this marshaller is known; the getter builds a new RdId from the
         * same constant on every access, so the value never varies.
         */
        override val id: RdId get() = RdId(-7087372055004448407L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithEditableText_Unknown {
            // Reading always throws; objects of this class are built by a readUnknownInstance of
            // the abstract declaration, which parses the known fields and captures the remainder
            // as bytes, the same way BeControlWithEvents does below.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The order of these writes is the wire layout: a reader takes the fields in exactly this
         * sequence, so inserting, removing or swapping a line shifts every field after it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithEditableText_Unknown) {
            // The bindable id goes first, ahead of every property, so the reading side can restore
            // the object's identity, as readUnknownInstance does with withId.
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
            // The preserved bytes follow the last known field raw, with no length written here, so
            // the tail captured when the object was read is replayed exactly as it was.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        /**
         * Serializers held once in the companion and used by the private constructor; the button
         * list marshaller wraps BeAbstractButton in AbstractPolymorphic so each list element can
         * be any BeAbstractButton subtype.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }

    /**
     * Builds an instance from just an id and bytes with default values: empty text, placeholder
     * and controlId, handledByParent false, enabled true, tooltip null, every optional property
     * unset and fresh signals.
     */
    private constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdProperty<String>("", __StringSerializer),
        BeTextSettings(),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )

    /**
     * Prints every known property in the same order as write, but leaves out unknownId and
     * unknownBytes.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlWithEditableText_Unknown (")
        printer.indent {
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
    //deepClone
    override fun deepClone(): BeControlWithEditableText_Unknown {
        // Each property and textSettings is cloned through deepClonePolymorphic, while unknownId
        // and the unknownBytes array are passed as the same references, so the clone shares its
        // byte array with the original.
        return BeControlWithEditableText_Unknown(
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
            _visible.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
