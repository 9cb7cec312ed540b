/*
 * Represents a width and height pair and sends it over the wire as two consecutive Ints, width
 * first and then height. The companion marshaller's read and write must keep that same order.
 * Equality and hashing compare the two fields exactly, and print renders them as a multi-line
 * block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Size
 */
data class LxSize (
    val width: Int,
    val height: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxSize> {
        override val _type: KClass<LxSize> = LxSize::class
        /**
         * Fixed type identifier returned by this marshaller; read and write do not use it
         * themselves.
         */
        override val id: RdId
        get() = RdId(19151785376L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxSize {
            val width = buffer.readInt()
            val height = buffer.readInt()
            return LxSize(width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxSize) {
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class, so an instance of any other class is never
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as LxSize
        
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: width 2 and height 3 give 0*31+2 = 2, then 2*31+3 = 65, because an Int's hash
        // is its own value.
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxSize (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
