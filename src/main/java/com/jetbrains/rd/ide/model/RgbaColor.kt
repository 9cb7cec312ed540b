/*
 * Holds a colour as four integer channels, red, green, blue and alpha, and lets the rd framework
 * move it as bytes. The companion marshaller writes the four channels as ints in that order and
 * reads them back in the same order to rebuild the value. Equality, hashing and printing all use
 * the same four fields. No channel range is checked, so any Int, negative included, round-trips
 * unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RgbaColor (
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int
) : AbstractColor()  {
    //companion
    
    companion object : IMarshaller<RgbaColor> {
        override val _type: KClass<RgbaColor> = RgbaColor::class
        override val id: RdId get() = RdId(575213503054780)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RgbaColor  {
            val red = buffer.readInt()
            val green = buffer.readInt()
            val blue = buffer.readInt()
            // Alpha is read last, mirroring write, so each value takes exactly four ints from the
            // buffer.
            val alpha = buffer.readInt()
            return RgbaColor(red, green, blue, alpha)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RgbaColor)  {
            buffer.writeInt(value.red)
            buffer.writeInt(value.green)
            buffer.writeInt(value.blue)
            buffer.writeInt(value.alpha)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an RgbColor with the same red, green and blue is never equal
        // to this.
        if (other == null || other::class != this::class) return false
        
        other as RgbaColor
        
        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false
        if (alpha != other.alpha) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + red.hashCode()
        __r = __r * 31 + green.hashCode()
        __r = __r * 31 + blue.hashCode()
        // Same base-31 fold as the three-channel hash with alpha added last; for (1, 2, 3, 4) it
        // gives 1026*31+4 = 31810.
        __r = __r * 31 + alpha.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RgbaColor (")
        // Inside the block the printer is the receiver, so each field line is printed one level
        // inside the parentheses.
        printer.indent {
            print("red = "); red.print(printer); println()
            print("green = "); green.print(printer); println()
            print("blue = "); blue.print(printer); println()
            print("alpha = "); alpha.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
