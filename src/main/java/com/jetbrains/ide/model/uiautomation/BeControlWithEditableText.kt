/*
 * Describes an abstract text-editing control in the rd protocol model. It adds text, placeholder,
 * text settings and left and right action button lists on top of the validation and common control
 * state held by BeControlWithValidationOnProperty. The constructor takes the reactive rd entities
 * directly, passes the shared ones to the superclass and registers its own under fixed names as
 * bindable children. Public getters expose them only through the IProperty and IOptProperty
 * interfaces. The companion object rebuilds instances whose concrete subtype id is not recognized
 * by reading every field in order and keeping whatever bytes remain.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

/**
 * Parameters declared with val are kept by this class, while the rest go only to the superclass
 * constructor.
 */
abstract class BeControlWithEditableText (
    protected val _text: RdProperty<String>,
    val textSettings: BeTextSettings,
    protected val _placeholder: RdProperty<String>,
    protected val _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
    protected val _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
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
)  : BeControlWithValidationOnProperty(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    /**
     * Init blocks run after the superclass constructor, so the inherited bindableChildren is
     * available here; each string is the name its entity is registered under.
     */
    init {
        _text.optimizeNested = true
        _placeholder.optimizeNested = true
        bindableChildren.add("text" to _text)
        bindableChildren.add("textSettings" to textSettings)
        bindableChildren.add("placeholder" to _placeholder)
        bindableChildren.add("leftActions" to _leftActions)
        bindableChildren.add("rightActions" to _rightActions)
    }

    /**
     * These read-only references expose the protected rd entities as reactive interfaces, so
     * callers can get, set and observe values without the rd-specific types.
     */
    val text: IProperty<String> get() = _text

    val placeholder: IProperty<String> get() = _placeholder

    val leftActions: IOptProperty<List<BeAbstractButton>> get() = _leftActions

    val rightActions: IOptProperty<List<BeAbstractButton>> get() = _rightActions

    companion object : IAbstractDeclaration<BeControlWithEditableText> {
        // Reads an instance of an unrecognized subtype, keeping its trailing bytes as raw data
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithEditableText  {
            // This start position is kept so the leftover byte count can be worked out once all
            // known fields are read.
            val objectStartPosition = buffer.position
            // Fields must be read in the order they were written: the id, then this class's five
            // members, then the twelve superclass members in constructor order. A mismatch shifts
            // every later read.
            val _id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, __StringSerializer)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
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

            // The size value counts bytes from objectStartPosition, so the remainder is what the
            // unknown subtype appended after the known fields. For example, a start of 100, a size
            // of 60 and a position of 140 leave a 20-byte array. The known fields must fit within
            // size, or the count is negative.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id read first is attached with withId, and unknownId and the raw bytes are
            // passed along so the message data is not dropped.
            return BeControlWithEditableText_Unknown(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }

        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * AbstractPolymorphic lets each list element be a different BeAbstractButton subtype, and
         * list() applies it to the whole list.
         */
        private val __BeAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
        /**
         * The tooltip may be null, so its String marshaller is wrapped as nullable.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }

}
