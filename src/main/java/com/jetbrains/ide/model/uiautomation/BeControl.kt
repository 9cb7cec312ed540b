/*
 * Defines the reactive members that every UI control shares, and how a control of an unrecognised
 * subtype is read off the wire. Each member is an rd property or signal, exposed read-only through
 * an interface-typed getter. The init block binds them all as named children of the control.
 * readUnknownInstance decodes the id and the eight members in a fixed order, keeps the remaining
 * bytes, and builds a BeControl_Unknown. That subtype's marshaller writes the same order back, so
 * the read and write sequences must stay in step.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.ide.model.popups.ProtoViewModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of all UI controls: enabled state, ids, focus and visibility.
 */
abstract class BeControl(
    protected val _enabled: RdProperty<Boolean>,
    protected val _controlId: RdProperty<String>,
    protected val _uniqueId: RdOptionalProperty<Int>,
    protected val _dataId: RdOptionalProperty<Int>,
    protected val _focusable: RdOptionalProperty<Boolean>,
    protected val _tooltip: RdProperty<String?>,
    protected val _focus: RdSignal<Unit>,
    protected val _visible: RdOptionalProperty<ControlVisibility>
) : ProtoViewModel() {
    /**
     * The serializer uses this abstract declaration when it meets a BeControl subtype id that has
     * no marshaller of its own.
     */
    companion object : IAbstractDeclaration<BeControl> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControl {
            // size is counted from this position, so the start must be captured before anything is
            // read; the leftover length is computed from it.
            val objectStartPosition = buffer.position
            // The object's own RdId comes first on the wire and is reapplied with withId below, so
            // the rebuilt control keeps the sender's identity.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The leftover length is start + size - current position. For example, start 100, size
            // 60 and the eight members ending at 140 leave 20 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeControl_Unknown(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * These getters expose the protected rd members only through IProperty, IOptProperty and
     * ISignal, so callers outside the hierarchy cannot reach the rd types.
     */
    val enabled: IProperty<Boolean> get() = _enabled
    val controlId: IProperty<String> get() = _controlId
    val uniqueId: IOptProperty<Int> get() = _uniqueId
    val dataId: IOptProperty<Int> get() = _dataId
    val focusable: IOptProperty<Boolean> get() = _focusable
    val tooltip: IProperty<String?> get() = _tooltip
    val focus: ISignal<Unit> get() = _focus
    val visible: IOptProperty<ControlVisibility> get() = _visible

    init {
        // Every member except _focus is given optimizeNested.
        _enabled.optimizeNested = true
        _controlId.optimizeNested = true
        _uniqueId.optimizeNested = true
        _dataId.optimizeNested = true
        _focusable.optimizeNested = true
        _tooltip.optimizeNested = true
        _visible.optimizeNested = true
        // Registering each member as a named bindable child makes it bind and unbind together with
        // the control.
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("controlId" to _controlId)
        bindableChildren.add("uniqueId" to _uniqueId)
        bindableChildren.add("dataId" to _dataId)
        bindableChildren.add("focusable" to _focusable)
        bindableChildren.add("tooltip" to _tooltip)
        bindableChildren.add("focus" to _focus)
        bindableChildren.add("visible" to _visible)
    }

}

/**
 * A BeControl subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeControl_Unknown (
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
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    /**
     * Marshaller for the unknown-subtype holder; the constructor is reached only through
     * readUnknownInstance, since read below always throws.
     */
    companion object : IMarshaller<BeControl_Unknown> {
        override val _type: KClass<BeControl_Unknown> = BeControl_Unknown::class
        override val id: RdId get() = RdId(-737037488133830732L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControl_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControl_Unknown) {
            // Writes the id, then the eight members in the order readUnknownInstance reads them,
            // then the kept bytes verbatim, so the receiver sees the original layout.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Each rd member is deep-cloned, but unknownId and unknownBytes are passed on as they are, so
     * the clone shares the same byte array.
     */
    override fun deepClone(): BeControl_Unknown {
        return BeControl_Unknown(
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
     * Only the decoded members are printed; unknownId and unknownBytes are not shown.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeControl_Unknown (")
        printer.indent {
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
