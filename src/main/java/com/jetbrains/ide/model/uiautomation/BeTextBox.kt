/*
 * Defines a text-box control model that is sent across the rd protocol. It adds box settings and
 * an optional list of completion items to the editable-text base control. The companion object is
 * the marshaller for the type. Its write emits the id, then the 17 inherited fields, then settings
 * and completion items. Its read consumes them in the same order and reorders them into
 * constructor order. deepClone and print walk the same 19 parts as read and write, but print lists
 * the class's own two parts first.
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come from the public constructor, read or deepClone.
 * Its first two parameters are this class's own state. The remaining 17 are passed through
 * unchanged to the base class, whose order they must match.
 */
class BeTextBox private constructor(
    val settings: BeTextBoxSettings,
    private val _completionItems: RdOptionalProperty<List<BeCompletionElement>>,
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
    /**
     * Exposes the backing optional property through the IOptProperty interface, so callers get the
     * reactive view rather than the concrete RdOptionalProperty.
     */
    val completionItems: IOptProperty<List<BeCompletionElement>> get() = _completionItems

    /**
     * Registers the two parts this class owns as bindable children. The base class handles the
     * inherited ones. The names used here are the same labels that print shows.
     */
    init {
        bindableChildren.add("settings" to settings)
        bindableChildren.add("completionItems" to _completionItems)
    }

    /**
     * Builds a fresh, unbound control with default state. Text, placeholder and controlId start as
     * "", enabled starts true, handledByParent starts false, and tooltip starts null. Each
     * optional property starts with no value, and textSettings is a new BeTextSettings.
     */
    constructor(settings: BeTextBoxSettings) : this(
        settings,
        RdOptionalProperty<List<BeCompletionElement>>(__BeCompletionElementListSerializer),
        RdProperty("", __StringSerializer),
        BeTextSettings(),
        RdProperty("", __StringSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<ValidationResult>(ValidationResult),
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

    /**
     * Writes a readable dump with one "name = value" line per part inside an indented block, then
     * a closing parenthesis. The order here lists settings and completionItems first, which is not
     * the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTextBox (")
        printer.indent {
            print("settings = ")
            settings.print(printer)
            println()
            print("completionItems = ")
            _completionItems.print(printer)
            println()
            print("text = ")
            _text.print(printer)
            println()
            print("textSettings = ")
            textSettings.print(printer)
            println()
            print("placeholder = ")
            _placeholder.print(printer)
            println()
            print("leftActions = ")
            _leftActions.print(printer)
            println()
            print("rightActions = ")
            _rightActions.print(printer)
            println()
            print("validationResult = ")
            _validationResult.print(printer)
            println()
            print("validationStyle = ")
            _validationStyle.print(printer)
            println()
            print("handledByParent = ")
            _handledByParent.print(printer)
            println()
            print("revalidate = ")
            _revalidate.print(printer)
            println()
            print("enabled = ")
            _enabled.print(printer)
            println()
            print("controlId = ")
            _controlId.print(printer)
            println()
            print("uniqueId = ")
            _uniqueId.print(printer)
            println()
            print("dataId = ")
            _dataId.print(printer)
            println()
            print("focusable = ")
            _focusable.print(printer)
            println()
            print("tooltip = ")
            _tooltip.print(printer)
            println()
            print("focus = ")
            _focus.print(printer)
            println()
            print("visible = ")
            _visible.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * Clones each of the 19 parts with deepClonePolymorphic and builds a new instance through the
     * private constructor. Unlike read, it does not call withId, so no id is attached to the copy
     * here.
     */
    override fun deepClone(): BeTextBox {
        return BeTextBox(
            settings.deepClonePolymorphic(),
            _completionItems.deepClonePolymorphic(),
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

    /**
     * Serves as the type's marshaller. The _type and id fields identify BeTextBox in polymorphic
     * serialization, and read and write handle the field layout.
     */
    companion object : IMarshaller<BeTextBox> {
        /**
         * Uses a list serializer whose elements go through AbstractPolymorphic. Each completion
         * element is therefore read and written according to its runtime subtype rather than a
         * single fixed type.
         */
        private val __BeCompletionElementListSerializer = AbstractPolymorphic(BeCompletionElement).list()

        private val __StringSerializer = FrameworkMarshallers.String

        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()

        /**
         * Needed because the tooltip property holds String? and starts at null, which the plain
         * string marshaller cannot carry.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

        override val _type: KClass<BeTextBox> = BeTextBox::class

        /**
         * The getter builds a new RdId from the fixed constant on each access. Both sides use this
         * constant to match the type.
         */
        override val id: RdId get() = RdId(561499959747784L)

        // Inherited fields come first on the wire, followed by this class's own fields.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextBox {
            // The entity id comes first in the buffer. It is attached to the result by withId at
            // the end.
            val _id = RdId.read(buffer)
            // Inherited fields are read in exactly the order write emits them. For example, _text
            // comes before textSettings, and swapping any two of these steps would misread every
            // field that follows.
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
            // The class's own fields come last. Settings precede completion items, mirroring the
            // last two steps of write.
            val settings = BeTextBoxSettings.read(ctx, buffer)
            val _completionItems = RdOptionalProperty.read(ctx, buffer, __BeCompletionElementListSerializer)
            // Values are reordered into the private constructor's parameter order, with settings
            // and completion items first, and then tagged with the id read above.
            return BeTextBox(
                settings,
                _completionItems,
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
            ).withId(_id)
        }

        /**
         * The field order here is the contract with read. Adding or moving a field requires the
         * same change in read, and in any peer that decodes this type.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextBox) {
            // The id goes first so that read can restore it with withId before any field data.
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
            // Settings and completion items are written after all inherited fields, which is the
            // order read expects.
            BeTextBoxSettings.write(ctx, buffer, value.settings)
            RdOptionalProperty.write(ctx, buffer, value._completionItems)
        }
    }
}
