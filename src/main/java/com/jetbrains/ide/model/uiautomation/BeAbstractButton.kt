/*
 * Models the state shared by button controls on top of the BeControl members: a polymorphic text
 * content, a style enum and a live mouse-over property. When a peer sends a button subtype this
 * side has no class for, readUnknownInstance decodes the BeControl and button members in wire
 * order, keeps the remaining bytes and builds a BeAbstractButton_Unknown. That class's write emits
 * the same members in the same order, followed by those bytes, so the object can be passed on
 * intact. Both methods must change together whenever a member is added.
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
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of buttons: their content, style and whether the mouse is over them.
 */
abstract class BeAbstractButton(
    val content: BeAbstractText,
    val style: BeButtonStyle,
    protected val _isMouseOver: RdProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IAbstractDeclaration<BeAbstractButton> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeAbstractButton {
            // The start offset is taken before the id is read, so the byte count below covers
            // everything after the known members. Example: start 100, size 60 and position 140
            // after _isMouseOver give a 20-byte array.
            val objectStartPosition = buffer.position
            // The entity id comes first on the wire; it is put back on the result with withId, so
            // the rebuilt object keeps the id it was sent with.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // content is itself polymorphic, so it is read through the serializer registry with
            // BeAbstractText passed as its declaration.
            val content = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val style = buffer.readEnum<BeButtonStyle>()
            val _isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // This is zero when the unknown subtype adds nothing after _isMouseOver.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeAbstractButton_Unknown(content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * A read-write view of the same RdProperty; subclasses reach the protected _isMouseOver field
     * directly.
     */
    val isMouseOver: IProperty<Boolean> get() = _isMouseOver

    /**
     * content and _isMouseOver are registered as bindable children so they are bound together with
     * the button; style is a plain enum and is not registered.
     */
    init {
        _isMouseOver.optimizeNested = true
        bindableChildren.add("content" to content)
        bindableChildren.add("isMouseOver" to _isMouseOver)
    }

}

/**
 * A BeAbstractButton subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeAbstractButton_Unknown (
    content: BeAbstractText,
    style: BeButtonStyle,
    _isMouseOver: RdProperty<Boolean>,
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
) : BeAbstractButton(content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    companion object : IMarshaller<BeAbstractButton_Unknown> {
        override val _type: KClass<BeAbstractButton_Unknown> = BeAbstractButton_Unknown::class
        override val id: RdId get() = RdId(8638105456380544971L)

        /**
         * Always throws: an unknown instance is only built by
         * BeAbstractButton.readUnknownInstance, which needs the unknown id and size that this
         * signature does not receive.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractButton_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors readUnknownInstance exactly: the id, the eight BeControl members, content,
         * style, isMouseOver and then the untouched raw bytes. A peer that knows the subtype
         * therefore finds its own fields where they were.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractButton_Unknown) {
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
            buffer.writeEnum(value.style)
            RdProperty.write(ctx, buffer, value._isMouseOver)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Content and the reactive members get fresh copies, while style, unknownId and the
     * unknownBytes array are reused, so the clone shares that array with the original.
     */
    override fun deepClone(): BeAbstractButton_Unknown {
        return BeAbstractButton_Unknown(
            content.deepClonePolymorphic(),
            style,
            _isMouseOver.deepClonePolymorphic(),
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
     * Lists the known members only; unknownId and unknownBytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractButton_Unknown (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("style = "); style.print(printer); println()
            print("isMouseOver = "); _isMouseOver.print(printer); println()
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
