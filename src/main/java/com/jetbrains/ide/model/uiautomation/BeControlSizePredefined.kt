/*
 * A concrete control size built from one width value and one height value, with a marshaller of
 * its own. Width is written before height and read back in that order. Equality, hashing and
 * printing all use both dimensions.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A control size given per dimension.
 */
class BeControlSizePredefined (
    val width: BeControlSizeValue,
    val height: BeControlSizeValue
) : BeControlSize() {
    companion object : IMarshaller<BeControlSizePredefined> {
        override val _type: KClass<BeControlSizePredefined> = BeControlSizePredefined::class
        override val id: RdId get() = RdId(3302026025542059406L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSizePredefined {
            // Each dimension is one BeControlSizeValue read in turn. Swapping the two reads would
            // swap width and height.
            val width = BeControlSizeValue.read(ctx, buffer)
            val height = BeControlSizeValue.read(ctx, buffer)
            return BeControlSizePredefined(width, height)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSizePredefined) {
            BeControlSizeValue.write(ctx, buffer, value.width)
            BeControlSizeValue.write(ctx, buffer, value.height)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a BeControlSize_Unknown or any other subtype is never
        // equal to this one.
        if (other == null || other::class != this::class) return false

        other as BeControlSizePredefined

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlSizePredefined (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders print() on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
