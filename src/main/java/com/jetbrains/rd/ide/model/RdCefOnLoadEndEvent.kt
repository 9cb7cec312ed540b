/*
 * Holds the frame and integer HTTP status code of a load-end event and serializes them through its
 * companion marshaller, frame first and then the code as an Int. read must consume fields in
 * exactly the order write produces them. Equality, hashing and printing all cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefOnLoadEndEvent (
 val frame: RdCefFrame,
 val httpStatusCode: Int
 ) : RdCefEvent() {
    companion object : IMarshaller<RdCefOnLoadEndEvent> {
        override val _type: KClass<RdCefOnLoadEndEvent> = RdCefOnLoadEndEvent::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the value never
         * changes.
         */
        override val id: RdId get() = RdId(-3734573790085313725)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefOnLoadEndEvent  {
            val frame = RdCefFrame.read(ctx, buffer)
            val httpStatusCode = buffer.readInt()
            return RdCefOnLoadEndEvent(frame, httpStatusCode )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefOnLoadEndEvent)  {
            RdCefFrame.write(ctx, buffer, value.frame)
            buffer.writeInt(value.httpStatusCode)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Both objects must be exactly this class; anything else, including null, is unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdCefOnLoadEndEvent
        
        if (frame != other.frame) return false
        if (httpStatusCode != other.httpStatusCode) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Example: a frame hashing to 7 and status 404 give (0*31+7)*31+404 = 621, since an Int
        // hashes to itself.
        var __r = 0
        __r = __r*31 + frame.hashCode()
        __r = __r*31 + httpStatusCode.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefOnLoadEndEvent (")
        printer.indent {
            print("frame = "); frame.print(printer); println()
            print("httpStatusCode = "); httpStatusCode.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print into a fresh printer switched to single-line mode, so toString shows
     * the same fields print does.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
