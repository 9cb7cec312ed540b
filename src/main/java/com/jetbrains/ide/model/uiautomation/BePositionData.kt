/*
 * Holds an x and y pixel position as an immutable value with structural equality, and moves it
 * over the protocol as two ints in x-then-y order through the companion marshaller.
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
 * An event position, in pixels of the control.
 */
class BePositionData (
    val x: Int,
    val y: Int
) : BeData() {
    companion object : IMarshaller<BePositionData> {
        override val _type: KClass<BePositionData> = BePositionData::class
        override val id: RdId get() = RdId(8059468077734298441L)

        /**
         * Reads x before y, matching the order write uses; swapping either side would transpose
         * the coordinates.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePositionData {
            val x = buffer.readInt()
            val y = buffer.readInt()
            return BePositionData(x, y)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePositionData) {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of another BeData type or of a subclass
        // is never equal, even with the same coordinates.
        if (other == null || other::class != this::class) return false

        other as BePositionData

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the coordinates with a multiplier of 31: for x = 2, y = 3 it gives
        // (0*31+2)*31+3 = 65, while (3, 2) gives 95, so swapped points usually hash apart.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePositionData (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
