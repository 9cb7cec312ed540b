/*
 * Declares the abstract base of completion items: a fixed left icon and text, plus a right icon
 * and right text that are reactive. Subtypes serialize these four members in a fixed order. The
 * companion decodes a subtype this side does not recognize into BeCompletionElement_Unknown. That
 * type keeps the rest of the payload as raw bytes and writes it back after the same four members,
 * so an unknown element keeps its layout. The init block registers the reactive members and
 * leftText as bindable children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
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
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.IconModel

/**
 * Base of the completion items of a text box: icon and text on the left, optional icon and text on the right.
 */
abstract class BeCompletionElement(
    val leftIcon: IconModel?,
    val leftText: BeAbstractText,
    protected val _rightIcon: RdProperty<IconModel?>,
    protected val _rightText: RdOptionalProperty<BeRichText>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<BeCompletionElement> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeCompletionElement {
            // Records where the object starts so the leftover byte count can be computed once the
            // known members are read.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // leftIcon sits behind a nullable marker. When it is absent, no icon data follows on
            // the wire.
            val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val leftText = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            // rightIcon is a property whose value is a nullable, polymorphic IconModel. rightText
            // is an optional property that may stay unset.
            val _rightIcon = RdProperty.read(ctx, buffer, AbstractPolymorphic(IconModel).nullable())
            val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
            // size counts bytes from objectStartPosition. For example, a start of 100 and a size
            // of 40, with the position at 125 after the common fields, leaves 15 unknown bytes.
            // Those bytes are read raw so the buffer ends exactly at the end of this object.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeCompletionElement_Unknown(leftIcon, leftText, _rightIcon, _rightText, unknownId, unknownBytes).withId(_id)
        }
    }

    val rightIcon: IProperty<IconModel?> get() = _rightIcon
    val rightText: IOptProperty<BeRichText> get() = _rightText

    /**
     * optimizeNested is set on both reactive properties before they are added as children.
     */
    init {
        _rightIcon.optimizeNested = true
        _rightText.optimizeNested = true
        // leftIcon is not registered as a child, while leftText is.
        bindableChildren.add("leftText" to leftText)
        bindableChildren.add("rightIcon" to _rightIcon)
        bindableChildren.add("rightText" to _rightText)
    }

}

/**
 * A BeCompletionElement subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeCompletionElement_Unknown (
    leftIcon: IconModel?,
    leftText: BeAbstractText,
    _rightIcon: RdProperty<IconModel?>,
    _rightText: RdOptionalProperty<BeRichText>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeCompletionElement(leftIcon, leftText, _rightIcon, _rightText), IUnknownInstance {
    companion object : IMarshaller<BeCompletionElement_Unknown> {
        override val _type: KClass<BeCompletionElement_Unknown> = BeCompletionElement_Unknown::class
        override val id: RdId get() = RdId(2232768539863707835L)

        /**
         * Instances are only created by readUnknownInstance, so a direct read throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionElement_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the common members in readUnknownInstance's order and then appends the raw bytes
         * unchanged, which yields the same layout that was received.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionElement_Unknown) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
            RdProperty.write(ctx, buffer, value._rightIcon)
            RdOptionalProperty.write(ctx, buffer, value._rightText)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * leftIcon and the unknownBytes array are passed on as the same references, while the bindable
     * members are cloned.
     */
    override fun deepClone(): BeCompletionElement_Unknown {
        return BeCompletionElement_Unknown(
            leftIcon,
            leftText.deepClonePolymorphic(),
            _rightIcon.deepClonePolymorphic(),
            _rightText.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Prints the four common members only; unknownId and unknownBytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeCompletionElement_Unknown (")
        printer.indent {
            print("leftIcon = "); leftIcon.print(printer); println()
            print("leftText = "); leftText.print(printer); println()
            print("rightIcon = "); _rightIcon.print(printer); println()
            print("rightText = "); _rightText.print(printer); println()
        }
        printer.print(")")
    }
}
