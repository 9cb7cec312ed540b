/*
 * Describes a popup list line tied to a named action and moves it across an rd connection. It
 * extends BeListPopupLine with one immutable string and passes every inherited member straight to
 * the base constructor. The marshaller writes the rd id first, then the selection, column,
 * expansion, children and signal members. After those come the common control members, then the
 * substep flag, next step and mnemonic, and finally the action string. Read takes the fields back
 * in the same order before restoring the id, and deepClone rebuilds through the private
 * constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A popup line that stands for an action: [action] is the id the action is known by to both sides. Choosing it
 * fires the line's signal, which runs the action on the other side.
 */
class BeActionPopupLine private constructor(
    val action: String,
    hasSubstep: Boolean,
    _nextStep: RdOptionalProperty<StepPopupContent>,
    _mnemonicString: RdOptionalProperty<String>,
    _isSelected: RdProperty<Boolean>,
    columnElements: List<BeControl>,
    _isExpanded: RdProperty<Boolean>,
    _children: RdList<BeTreeGridLine>,
    _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeListPopupLine(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    companion object : IMarshaller<BeActionPopupLine> {
        override val _type: KClass<BeActionPopupLine> = BeActionPopupLine::class
        /**
         * The getter returns a new RdId from the same constant on each access. That id marks this
         * type in polymorphic streams.
         */
        override val id: RdId get() = RdId(8748981550085759636)

        /**
         * These marshallers are built once and reused for controlId, mnemonicString and tooltip,
         * instead of creating the nullable wrapper on each read.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

        /** Reads the fields in the order write puts them: those of a list popup line, then the action id. */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeActionPopupLine {
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Column elements are read polymorphically one by one, so each may be any BeControl
            // subtype.
            val columnElements = buffer.readList { ctx.readPolymorphic(buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Children are read through an AbstractPolymorphic wrapper, so each line in the list
            // carries its own concrete type.
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // hasSubstep is read as a plain Boolean rather than as a reactive property.
            val hasSubstep = buffer.readBool()
            // nextStep is optional and polymorphic. When set, it may be any StepPopupContent
            // subtype.
            val _nextStep = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(StepPopupContent))
            val _mnemonicString = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // The action id is the last field on the wire, so it is read only after every other
            // member has been consumed.
            val action = buffer.readString()
            val res = BeActionPopupLine(action, hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            // Restores the writer's rd id before the line is returned.
            res.withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeActionPopupLine)  {
            // Each write call below matches the read call at the same position in read. A new
            // member has to be added at the same position in both.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { v -> ctx.writePolymorphic(buffer, v) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeBool(value.hasSubstep)
            RdOptionalProperty.write(ctx, buffer, value._nextStep)
            RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
            // The action id is written last, matching read.
            buffer.writeString(value.action)
        }
    }

    /**
     * Prints the action, the substep flag, the next step, the mnemonic and the column elements in
     * an indented block, between the type name and a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeActionPopupLine (")
        printer.indent {
            print("action = "); action.print(printer); println()
            print("hasSubstep = "); hasSubstep.print(printer); println()
            print("nextStep = "); _nextStep.print(printer); println()
            print("mnemonicString = "); _mnemonicString.print(printer); println()
            print("columnElements = "); columnElements.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Rebuilds the line with every reactive member and the column list cloned polymorphically.
     * Action and hasSubstep are immutable values and are passed as they are.
     */
    override fun deepClone(): BeActionPopupLine {
        return BeActionPopupLine(action, hasSubstep, _nextStep.deepClonePolymorphic(), _mnemonicString.deepClonePolymorphic(), _isSelected.deepClonePolymorphic(), columnElements.deepClonePolymorphic(), _isExpanded.deepClonePolymorphic(), _children.deepClonePolymorphic(), _signal.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
    }
}
