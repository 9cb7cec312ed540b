/*
 * Carries the argument of a usage navigation call: an index and a flag for whether focus should be
 * requested. The companion marshaller writes index as an Int and then requestFocus as a Bool, and
 * read consumes them in the same order. Neither an id nor any context is written. equals, hashCode
 * and print are written out by hand, and each of them covers both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdUsageNavigationData (
    val index: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUsageNavigationData> {
        override val _type: KClass<RdUsageNavigationData> = RdUsageNavigationData::class
        override val id: RdId get() = RdId(2685813717883331066)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageNavigationData  {
            // Must keep the same order as write: the Int first, then the Bool. Otherwise the bytes
            // would be misread.
            val index = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdUsageNavigationData(index, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageNavigationData)  {
            buffer.writeInt(value.index)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires exactly the same runtime class, so an object of a compatible type but a
        // different class compares unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdUsageNavigationData
        
        if (index != other.index) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For example, with index 2 and requestFocus true: 0*31+2 gives 2, then 2*31 plus 1231
        // (the hash of Boolean true) gives 1293.
        __r = __r*31 + index.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between the opening and closing parentheses.
        printer.println("RdUsageNavigationData (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
