/*
 * Describes a password text box whose state is held in reactive rd properties and signals, and
 * marshals it over an rd protocol. The companion's read and write handle the control's id and then
 * each member in one fixed order, and read reattaches the id with withId. The no-argument
 * constructor builds default state: empty text, placeholder and control id, enabled true,
 * handledByParent false, tooltip null, and unset optional properties. deepClone copies each member
 * separately, and print dumps the members in the same order that write uses.
 */
package com.jetbrains.ide.model.uiautomation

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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 *## Password Textbox
 *A text box control for entering passwords.
 */
class BePasswordTextBox private constructor(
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
    ) : BeControlWithEditableText(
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
        _visible
    ) {
    //companion
    
    companion object : IMarshaller<BePasswordTextBox> {
        override val _type: KClass<BePasswordTextBox> = BePasswordTextBox::class
        
        /**
         * A fixed RdId constant, rebuilt on each get, that identifies this type to the rd
         * framework when it is marshalled polymorphically. Both ends must agree on it.
         */
        override val id: RdId get() = RdId(5691834204635734957L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePasswordTextBox  {
            // The id is read first because write emits value.rdid before any member. Every read
            // below must follow write's order exactly, or each later member decodes from the wrong
            // bytes.
            val id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, __StringSerializer)
            // textSettings is read with BeTextSettings' own marshaller as a plain value. Unlike
            // its neighbours, it is not wrapped in an RdProperty.
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
            // Left and right actions use the same serializer: a list of polymorphic
            // BeAbstractButton. Each element is therefore written with its concrete type, and any
            // registered button subtype can appear.
            val _leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val _rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // _revalidate and _focus are signals, so what is read here is the signal object
            // itself, not a stored value.
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Tooltip uses the nullable string serializer, so a null tooltip stays distinct from
            // an empty one.
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // withId attaches the id read at the start, so the rebuilt control takes the sender's
            // identity rather than a fresh one.
            return BePasswordTextBox(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id)
            }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePasswordTextBox)  {
            // The id goes out first, and the members follow in the exact order that read consumes
            // them. Adding or reordering a member means changing both methods together.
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
            }
        
        
        /**
         * These serializers live in the companion so that read, write and the no-argument
         * constructor all share one instance of each. The nullable form is kept separate because
         * only _tooltip accepts null.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    //secondary constructor
    constructor() : this(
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
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output is "BePasswordTextBox (", then one indented "name = value" line per member, then
        // ")" with no trailing newline, so the caller can nest it inside another print.
        printer.println("BePasswordTextBox (")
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
        override fun deepClone(): BePasswordTextBox   {
            // Each member is cloned on its own, so the copy holds its own property and signal
            // objects and does not share them with the original. Unlike read, this path does not
            // call withId.
            return BePasswordTextBox(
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
