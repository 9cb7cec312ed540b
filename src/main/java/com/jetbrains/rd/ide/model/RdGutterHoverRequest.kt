/*
 * Carries a gutter identifier and a hover event kind as a value, with a companion marshaller that
 * writes and reads the two fields in one fixed order. Reading must take the long before the enum,
 * just as writing puts them. equals and hashCode both use the same two fields, and print renders
 * an indented multi-line form.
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

data class RdGutterHoverRequest (
    val gutterId: Long,
    val eventType: HoverEventType
) : IPrintable {
    
    companion object : IMarshaller<RdGutterHoverRequest> {
        override val _type: KClass<RdGutterHoverRequest> = RdGutterHoverRequest::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the value never
         * changes.
         */
        override val id: RdId get() = RdId(-9169816862035486477)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGutterHoverRequest  {
            // Field order must mirror write: the long first, then the enum. Swapping either side
            // would misread every later value in the buffer.
            val gutterId = buffer.readLong()
            val eventType = buffer.readEnum<HoverEventType>()
            return RdGutterHoverRequest(gutterId, eventType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGutterHoverRequest)  {
            buffer.writeLong(value.gutterId)
            buffer.writeEnum(value.eventType)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This requires an exact runtime class match, so null or any other type returns false
        // before the cast below.
        if (other == null || other::class != this::class) return false
        
        other as RdGutterHoverRequest
        
        if (gutterId != other.gutterId) return false
        if (eventType != other.eventType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Fields are folded with multiplier 31 from zero. With hashes h1 and h2 the result is
        // h1*31+h2, using the same fields as equals.
        __r = __r*31 + gutterId.hashCode()
        __r = __r*31 + eventType.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdGutterHoverRequest (")
        printer.indent {
            // Each field goes on its own indented line inside the parentheses opened above.
            print("gutterId = "); gutterId.print(printer); println()
            print("eventType = "); eventType.print(printer); println()
        }
        printer.print(")")
    }
}
