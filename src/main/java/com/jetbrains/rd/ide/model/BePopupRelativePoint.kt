/*
 * A plain value pair with no rd id. read and write carry only x and then y, and equality, hashing
 * and printing use both coordinates.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A point relative to a popup's owner.
 */
data class BePopupRelativePoint (
    val x: Int,
    val y: Int
) : IPrintable {
    companion object : IMarshaller<BePopupRelativePoint> {
        override val _type: KClass<BePopupRelativePoint> = BePopupRelativePoint::class
        override val id: RdId get() = RdId(2841473442073168686L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupRelativePoint {
            // No id is read first, unlike the bindable popup contexts, so the buffer holds just
            // two Ints.
            val x = buffer.readInt()
            val y = buffer.readInt()
            return BePopupRelativePoint(x, y)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupRelativePoint) {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so only another BePopupRelativePoint can be equal.
        if (other == null || other::class != this::class) return false

        other as BePopupRelativePoint

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Folds the fields as r = r*31 + field. For (2, 3) this gives (0*31 + 2)*31 + 3 = 65, and
        // equal points hash alike.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupRelativePoint (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print through a single-line PrettyPrinter, so toString shows the same fields as
     * print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
