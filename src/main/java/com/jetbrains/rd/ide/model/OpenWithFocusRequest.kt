/*
 * An immutable request holding an Int id and two Boolean flags, requestFocus and selectAsCurrent.
 * The companion marshaller writes the Int and then the two Booleans in declaration order, and read
 * must take them in exactly that order. Because equals and hashCode are written in the class body,
 * Kotlin does not generate them for this data class; they still compare and hash all three
 * properties in order.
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

data class OpenWithFocusRequest (
    val id: Int,
    val requestFocus: Boolean,
    val selectAsCurrent: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OpenWithFocusRequest> {
        override val _type: KClass<OpenWithFocusRequest> = OpenWithFocusRequest::class
        /**
         * This id is a getter, so every access builds a new RdId, while _type is stored once.
         */
        override val id: RdId get() = RdId(-1027662680820440678)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenWithFocusRequest  {
            // The read order of Int, Boolean, Boolean mirrors write; the two flags share a type,
            // so swapping them would still decode without error but give the wrong values.
            val id = buffer.readInt()
            val requestFocus = buffer.readBool()
            val selectAsCurrent = buffer.readBool()
            return OpenWithFocusRequest(id, requestFocus, selectAsCurrent)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenWithFocusRequest)  {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
            buffer.writeBool(value.selectAsCurrent)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OpenWithFocusRequest
        
        if (id != other.id) return false
        if (requestFocus != other.requestFocus) return false
        if (selectAsCurrent != other.selectAsCurrent) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Boolean hashes on the JVM are 1231 for true and 1237 for false, so id 5, true, false
        // gives ((5*31)+1231)*31+1237 = 44203.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        __r = __r*31 + selectAsCurrent.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OpenWithFocusRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
            print("selectAsCurrent = "); selectAsCurrent.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, which leaves the line ending to
        // the caller.
        printer.print(")")
    }
}
