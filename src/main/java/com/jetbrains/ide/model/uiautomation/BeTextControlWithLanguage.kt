/*
 * Models, for the rd protocol, a text control tied to a language, an optional project and an
 * optional file name, and adds these to the validation, focus and visibility members it inherits.
 * The companion marshaller writes the rdid first, then the twelve inherited reactive members, then
 * the five own fields, and read consumes them in the same order, so any change must be made to
 * both lists together. The public constructor fills the inherited members with defaults: an empty
 * controlId, enabled true, handledByParent false, a null tooltip and empty optional properties.
 * deepClone rebuilds the object, and init registers textControl so it is bound together with this
 * model.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private constructor that takes reactive members already built, so read can pass in deserialized
 * properties and deepClone can pass in cloned ones instead of fresh defaults.
 */
class BeTextControlWithLanguage private constructor(
    val projectId: RdProjectId?,
    val textControl: BeTextControl,
    val language: RdLanguage?,
    val customFileName: String?,
    val createPsiFile: Boolean,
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
) : BeControlWithValidation(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    /**
     * Serializer for this type; the constant id below names the type on the wire, so both ends
     * must use the same value.
     */
    companion object : IMarshaller<BeTextControlWithLanguage> {
        override val _type: KClass<BeTextControlWithLanguage> = BeTextControlWithLanguage::class
        override val id: RdId get() = RdId(57009586301199672L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextControlWithLanguage  {
            // The rdid comes first in the stream but is attached only after construction, through
            // withId at the end.
            val _id = RdId.read(buffer)
            // Inherited members are read in constructor order, each with the marshaller matching
            // its value type, exactly as write emits them.
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult.Companion)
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
            // Each nullable field is preceded by a boolean written by writeNullable; false means
            // null and no value follows, true means the value comes next.
            val projectId = if (buffer.readBoolean()) RdProjectId.read(ctx, buffer) else null
            // textControl is never null, so it has no presence flag and is read directly.
            val textControl = BeTextControl.read(ctx, buffer)
            val language = if (buffer.readBoolean()) RdLanguage.read(ctx, buffer) else null
            val customFileName = if (buffer.readBoolean()) buffer.readString() else null
            // createPsiFile is a plain boolean, the last item in the stream.
            val createPsiFile = buffer.readBool()
            val res = BeTextControlWithLanguage(
                projectId,
                textControl,
                language,
                customFileName,
                createPsiFile,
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
            )
            // Gives the new instance the id read at the start, so it keeps the identity the writer
            // had.
            return res.withId(_id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextControlWithLanguage)  {
            // Write order must mirror read exactly; swapping any two lines here or in read would
            // make every later field decode as the wrong type.
            value.rdid.write(buffer)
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
            // writeNullable emits the presence flag and calls the lambda only for a non-null
            // value; for example, a null projectId writes just false, and read then returns null
            // without calling RdProjectId.read.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            BeTextControl.write(ctx, buffer, value.textControl)
            buffer.writeNullable(value.language) { RdLanguage.write(ctx, buffer, it) }
            buffer.writeNullable(value.customFileName) { buffer.writeString(it) }
            buffer.writeBool(value.createPsiFile)
        }
        
        
        /**
         * Shared string marshallers, used both by read for controlId and tooltip and by the public
         * constructor's defaults, so the two agree on how those properties are encoded.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    
    /**
     * Builds a copy through the private constructor. textControl and every reactive member are
     * cloned with deepClonePolymorphic, while projectId, language, customFileName and
     * createPsiFile are passed in as they are. No id is assigned here, unlike in read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): BeTextControlWithLanguage   {
        return BeTextControlWithLanguage(
            projectId,
            textControl.deepClonePolymorphic(),
            language,
            customFileName,
            createPsiFile,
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
    //secondary constructor
    constructor(
        projectId: RdProjectId?,
        textControl: BeTextControl,
        language: RdLanguage?,
        customFileName: String?,
        createPsiFile: Boolean
    ) : this(
        projectId,
        textControl,
        language,
        customFileName,
        createPsiFile,
        RdOptionalProperty(ValidationResult.Companion),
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
    //init
    init {
        // Registers textControl under the name "textControl" as a bindable child, so binding this
        // model binds the nested control as well; this runs for every constructor path, read and
        // deepClone included.
        bindableChildren.add("textControl" to textControl)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the five own fields first and then the inherited members, each under its name
        // without the leading underscore, one per line inside an indented block.
        printer.println("BeTextControlWithLanguage (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("textControl = "); textControl.print(printer); println()
            print("language = "); language.print(printer); println()
            print("customFileName = "); customFileName.print(printer); println()
            print("createPsiFile = "); createPsiFile.print(printer); println()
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
        // Closes the parenthesis opened above; no newline follows it, so the caller decides what
        // comes next.
        printer.print(")")
    }
}
