/*
 * An immutable value that tags the span from start to end with an RdHighlightingType. Unlike the
 * popup models it has no rd id and is not bindable, so its marshaller writes only the enum
 * followed by the two ints, and read rebuilds it from those three values in that order. equals and
 * hashCode are written out explicitly over all three fields, and print renders each field on its
 * own indented line.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFragment (
    val type: RdHighlightingType,
    val start: Int,
    val end: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFragment> {
        override val _type: KClass<RdFragment> = RdFragment::class
        override val id: RdId get() = RdId(17828305507459861L)
        
        /**
         * No id is read here because write emits none; the first value in the buffer is the enum.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFragment  {
            val type = buffer.readEnum<RdHighlightingType>()
            val start = buffer.readInt()
            val end = buffer.readInt()
            return RdFragment(type, start, end)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFragment)  {
            buffer.writeEnum(value.type)
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an is check makes null and any object of a
        // different class unequal before the cast below.
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdFragment
        
        if (type != other.type) return false
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash combines fields in the order type, start, end; with a type hash h, start 2 and
        // end 5 it gives ((h*31)+2)*31+5 = 961h+67, and Int overflow simply wraps.
        __r = __r*31 + type.hashCode()
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFragment (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
