/*
 * Describes a usage as a start and end integer plus an RdUsageKind, and moves it over the rd wire
 * format through its companion marshaller. The marshaller writes the two ints and then the enum.
 * read must consume the fields in that same order, because the buffer carries no field names.
 * Equality and hashing cover all three fields, and print renders each field on its own indented
 * line.
 */
package com.jetbrains.rd.ide.model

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

data class RdLightUsage (
    val start: Int,
    val end: Int,
    val kind: RdUsageKind
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdLightUsage> {
        override val _type: KClass<RdLightUsage> = RdLightUsage::class
        override val id: RdId get() = RdId(-1313591353178048080L)
    
        /**
         * Arguments are evaluated left to right, so the first readInt becomes start and the second
         * becomes end, matching write.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLightUsage = RdLightUsage(
            buffer.readInt(),
            buffer.readInt(),
            buffer.readEnum<RdUsageKind>()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLightUsage)  {
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            buffer.writeEnum(value.kind)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdLightUsage
        
        if (start != other.start) return false
        if (end != other.end) return false
        if (kind != other.kind) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // For example, start 2 and end 5 give 2, then 2*31+5=67, then 67*31=2077 plus
        // kind.hashCode(). Int arithmetic wraps on overflow.
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        __r = __r*31 + kind.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLightUsage (")
        printer.indent {
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
}
