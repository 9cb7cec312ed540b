/*
 * Holds a colour as three integer channels and lets the rd framework move it as bytes. The
 * companion marshaller writes red, green and blue as three ints, then reads them back in that same
 * order to rebuild the value. Equality, hashing and printing all use the same three fields, so
 * values with equal channels are interchangeable. No range is checked; any Int passes through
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

class RgbColor (
    val red: Int,
    val green: Int,
    val blue: Int
) : AbstractColor()  {
    //companion
    
    companion object : IMarshaller<RgbColor> {
        override val _type: KClass<RgbColor> = RgbColor::class
        override val id: RdId get() = RdId(18555247894473)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RgbColor  {
            // Read order must match write below; reading green before red would turn (255, 0, 0)
            // into (0, 255, 0) with no error.
            val red = buffer.readInt()
            val green = buffer.readInt()
            val blue = buffer.readInt()
            return RgbColor(red, green, blue)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RgbColor)  {
            buffer.writeInt(value.red)
            buffer.writeInt(value.green)
            buffer.writeInt(value.blue)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of any other class, even another colour type, is
        // never equal.
        if (other == null || other::class != this::class) return false
        
        other as RgbColor
        
        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Channels fold with base 31, and Int overflow wraps silently; for (1, 2, 3) the hash is
        // ((1*31)+2)*31+3 = 1026.
        __r = __r * 31 + red.hashCode()
        __r = __r * 31 + green.hashCode()
        __r = __r * 31 + blue.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RgbColor (")
        printer.indent {
            print("red = "); red.print(printer); println()
            print("green = "); green.print(printer); println()
            print("blue = "); blue.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so the text lists the same three fields.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
