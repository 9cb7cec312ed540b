/*
 * Describes a gradient paint through several colours and keeps such paints readable when their
 * concrete subtype is unknown here. The abstract base holds the colours, their fractions, the
 * affine transform and two integer modes. Its unknown-instance reader decodes those five fields in
 * order and leaves the rest of the object as raw bytes. LxMultipleGradientPaint_Unknown's
 * marshaller writes the same five fields in the same order before those bytes, so a paint passed
 * through this side keeps its layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A paint of a gradient through several colours.
 */
abstract class LxMultipleGradientPaint (
    val colors: Array<AbstractColor>,
    val fractions: FloatArray,
    val transform: LxAffineTransform,
    val cycleMode: Int,
    val colorSpace: Int
) : LxPaint() {
    companion object : IAbstractDeclaration<LxMultipleGradientPaint> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxMultipleGradientPaint {
            val objectStartPosition = buffer.position
            // Each colour is read polymorphically against AbstractColor, so every element carries
            // its own type id and may be any colour subtype.
            val colors = buffer.readArray { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) }
            val fractions = buffer.readFloatArray()
            val transform = LxAffineTransform.read(ctx, buffer)
            val cycleMode = buffer.readInt()
            val colorSpace = buffer.readInt()
            // objectStartPosition was recorded before the first read, so the length is size minus
            // the bytes the five known fields used, however long the colour array turned out to
            // be.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LxMultipleGradientPaint_Unknown(colors, fractions, transform, cycleMode, colorSpace, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LxMultipleGradientPaint (")
        printer.indent {
            print("colors = "); colors.print(printer); println()
            print("fractions = "); fractions.print(printer); println()
            print("transform = "); transform.print(printer); println()
            print("cycleMode = "); cycleMode.print(printer); println()
            print("colorSpace = "); colorSpace.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A LxMultipleGradientPaint subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class LxMultipleGradientPaint_Unknown (
    colors: Array<AbstractColor>,
    fractions: FloatArray,
    transform: LxAffineTransform,
    cycleMode: Int,
    colorSpace: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxMultipleGradientPaint(colors, fractions, transform, cycleMode, colorSpace), IUnknownInstance {
    companion object : IMarshaller<LxMultipleGradientPaint_Unknown> {
        override val _type: KClass<LxMultipleGradientPaint_Unknown> = LxMultipleGradientPaint_Unknown::class
        override val id: RdId get() = RdId(3646015222062033382L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxMultipleGradientPaint_Unknown {
            // Instances come only from readUnknownInstance, which has the object size needed to
            // cut off the unknown tail.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxMultipleGradientPaint_Unknown) {
            // Colours are written polymorphically, the counterpart of the polymorphic read, so the
            // reader can rebuild each subtype.
            buffer.writeArray(value.colors) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeFloatArray(value.fractions)
            LxAffineTransform.write(ctx, buffer, value.transform)
            buffer.writeInt(value.cycleMode)
            buffer.writeInt(value.colorSpace)
            // Raw bytes have no length prefix, and the reader finds their end from the object
            // size, so they must come last.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
