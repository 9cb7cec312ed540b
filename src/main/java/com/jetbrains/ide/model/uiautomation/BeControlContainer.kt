/*
 * Adds one wrapped child control to the common control members, and handles containers of a
 * subtype this side cannot decode. The child is itself polymorphic, so it is read and written
 * through the serializer registry after the eight common members. It is also bound as a child of
 * the container. BeControlContainer_Unknown keeps the decoded members and the child live and holds
 * everything after them as raw bytes. Its marshaller writes these back in the read order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of controls that wrap one other control.
 */
abstract class BeControlContainer(
    val content: BeControl,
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
     * Used for a container subtype id with no marshaller of its own. The layout is the BeControl
     * one with the content appended after it.
     */
    companion object : IAbstractDeclaration<BeControlContainer> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlContainer {
            // This position is captured first because size is measured from it; the leftover byte
            // count depends on it.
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
            // The child is read polymorphically against BeControl, so it is either a known subtype
            // or one read through BeControl.readUnknownInstance. Reading it before the leftover
            // bytes are sliced keeps it out of unknownBytes.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            // For example, start 200, size 90 and the child ending at 270 leave 20 raw bytes for
            // the subtype's own fields.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the rebuilt container the RdId read at the start.
            return BeControlContainer_Unknown(content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
        // Binding the content as a child makes it bind together with the container, alongside the
        // members that BeControl registers.
        bindableChildren.add("content" to content)
    }

}

/**
 * A BeControlContainer subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeControlContainer_Unknown (
    content: BeControl,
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
) : BeControlContainer(content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    companion object : IMarshaller<BeControlContainer_Unknown> {
        override val _type: KClass<BeControlContainer_Unknown> = BeControlContainer_Unknown::class
        override val id: RdId get() = RdId(-3955820068809511911L)

        /**
         * Always throws, because instances of this type come only from readUnknownInstance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlContainer_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors readUnknownInstance: the id, the eight members, the content through
         * writePolymorphic, and then the raw bytes. Each field therefore lands where the receiver
         * expects it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlContainer_Unknown) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The content and each member are deep-cloned, but unknownId and unknownBytes are reused as
     * they are, so the clone shares the byte array.
     */
    override fun deepClone(): BeControlContainer_Unknown {
        return BeControlContainer_Unknown(
            content.deepClonePolymorphic(),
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
     * The content is printed first and the common members after it; the raw bytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlContainer_Unknown (")
        printer.indent {
            print("content = "); content.print(printer); println()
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
