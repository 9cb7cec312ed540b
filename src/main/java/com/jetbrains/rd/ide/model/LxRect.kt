/*
 * Holds an integer rectangle as x, y, width and height, and moves it across the protocol by
 * writing and reading the four values as Ints in that order. Equality, hashing and pretty printing
 * all walk the same four fields in the same order.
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
 * As a data class it also gets copy and component functions, while the equals and hashCode below
 * replace the data-class versions. Any Int is accepted for each field, including a negative width
 * or height.
 */
data class LxRect (
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxRect> {
        override val _type: KClass<LxRect> = LxRect::class
        override val id: RdId get() = RdId(19151751043)
        
        /**
         * Reads must follow the write order of x, y, width, height, or the values land in the
         * wrong fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRect  {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return LxRect(x, y, width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRect)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxRect
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For example, x=1, y=2, width=3, height=4 gives ((1*31+2)*31+3)*31+4 = 31810.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxRect (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
