/*
 * Defines the members that toolbar combo buttons share, and how a subtype this side cannot name is
 * still read. The abstract class adds reactive text, two icon lists and an action signal to the
 * BeControl members, and registers them as bindable children. Its companion decodes an unknown
 * subtype's BeControl fields, then its button fields, and saves whatever bytes remain within the
 * object's size. BeToolbarComboButton_Unknown wraps that result. Its marshaller writes the same
 * fields in the same order, followed by the saved bytes exactly as they arrived.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel

/**
 * A toolbar combo button: its text, the icons left and right of it, and the signal fired with its screen bounds when it is pressed.
 */
abstract class BeToolbarComboButton(
    protected val _text: RdProperty<String>,
    protected val _leftIcons: RdList<IconModel>,
    protected val _rightIcons: RdList<IconModel>,
    protected val _doAction: RdSignal<RectangleModel>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * Abstract declaration: this type has no marshaller of its own, only the fallback for subtypes
     * it cannot name.
     */
    companion object : IAbstractDeclaration<BeToolbarComboButton> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeToolbarComboButton {
            // The size is counted from this position, so it must be captured before any field is
            // read.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _text = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _doAction = RdSignal.read(ctx, buffer, RectangleModel)
            // The leftover length is the start position plus size, minus where reading stopped.
            // For example, a start of 200, a size of 90 and common fields ending at 260 leave 30
            // unknown bytes. If the common fields ran past start plus size, the length is negative
            // and the array allocation throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // Reading the raw bytes moves the buffer to the end of this object, so the next object
            // in the stream starts at the right place.
            buffer.readByteArrayRaw(unknownBytes)
            // The peer's type id is kept as unknownId alongside the bytes, and withId restores the
            // object id that was read first.
            return BeToolbarComboButton_Unknown(_text, _leftIcons, _rightIcons, _doAction, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * Public views of the protected members. The text and the icon lists can be changed, and
     * doAction carries a RectangleModel.
     */
    val text: IProperty<String> get() = _text
    val leftIcons: IMutableViewableList<IconModel> get() = _leftIcons
    val rightIcons: IMutableViewableList<IconModel> get() = _rightIcons
    val doAction: ISignal<RectangleModel> get() = _doAction

    init {
        // Only text gets optimizeNested; the lists and the signal are registered without it.
        _text.optimizeNested = true
        // Each call registers a named child that is bound with this button. A subclass init block
        // runs after this one and adds its own children.
        bindableChildren.add("text" to _text)
        bindableChildren.add("leftIcons" to _leftIcons)
        bindableChildren.add("rightIcons" to _rightIcons)
        bindableChildren.add("doAction" to _doAction)
    }

}

/**
 * A BeToolbarComboButton subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeToolbarComboButton_Unknown (
    _text: RdProperty<String>,
    _leftIcons: RdList<IconModel>,
    _rightIcons: RdList<IconModel>,
    _doAction: RdSignal<RectangleModel>,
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
) : BeToolbarComboButton(_text, _leftIcons, _rightIcons, _doAction, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    /**
     * Marshaller for the fallback type; it can write instances but cannot read them.
     */
    companion object : IMarshaller<BeToolbarComboButton_Unknown> {
        override val _type: KClass<BeToolbarComboButton_Unknown> = BeToolbarComboButton_Unknown::class
        override val id: RdId get() = RdId(4192163870917249038L)

        /**
         * Always throws. Instances come only from readUnknownInstance, which receives the object
         * size and unknown id that this signature lacks.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarComboButton_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the common fields in the order readUnknownInstance reads them, then the saved
         * bytes unchanged. Reading the result with readUnknownInstance therefore gives back the
         * same fields and bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarComboButton_Unknown) {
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
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Clones every reactive member but passes unknownId and the same unknownBytes array, so the
     * clone and the original share that array.
     */
    override fun deepClone(): BeToolbarComboButton_Unknown {
        return BeToolbarComboButton_Unknown(
            _text.deepClonePolymorphic(),
            _leftIcons.deepClonePolymorphic(),
            _rightIcons.deepClonePolymorphic(),
            _doAction.deepClonePolymorphic(),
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

    /**
     * Prints only the decoded members; unknownId and unknownBytes are left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeToolbarComboButton_Unknown (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("leftIcons = "); _leftIcons.print(printer); println()
            print("rightIcons = "); _rightIcons.print(printer); println()
            print("doAction = "); _doAction.print(printer); println()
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
