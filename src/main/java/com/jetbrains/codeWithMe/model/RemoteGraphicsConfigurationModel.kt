/*
 * Holds a client screen's scale factor and integer width and height as an immutable value for the
 * rd protocol. The companion marshaller writes one double and then two ints, and read takes them
 * back in that same sequence, so field order fixes the wire layout. Equality, hashing and printing
 * each use all three fields, and toString gives the same text as print on a single line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A graphics configuration of a client screen: its scale and bounds.
 */
data class RemoteGraphicsConfigurationModel (
    val scale: Double,
    val width: Int,
    val height: Int
) : IPrintable {
    companion object : IMarshaller<RemoteGraphicsConfigurationModel> {
        override val _type: KClass<RemoteGraphicsConfigurationModel> = RemoteGraphicsConfigurationModel::class
        /**
         * Protocol type id that matches incoming data to this marshaller.
         */
        override val id: RdId get() = RdId(8873578621101365975L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteGraphicsConfigurationModel {
            // Reads follow the write order: scale, then width, then height. Width and height are
            // both ints, so an order mismatch between the two ends would swap them without any
            // error.
            val scale = buffer.readDouble()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return RemoteGraphicsConfigurationModel(scale, width, height)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteGraphicsConfigurationModel) {
            buffer.writeDouble(value.scale)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RemoteGraphicsConfigurationModel

        if (scale != other.scale) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Example: scale 0.0 hashes to 0, and Int values hash to themselves, so width 10 and
        // height 20 give ((0*31+0)*31+10)*31+20 = 330.
        __r = __r*31 + scale.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteGraphicsConfigurationModel (")
        printer.indent {
            print("scale = "); scale.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
