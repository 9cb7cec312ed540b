/*
 * Request type with no fields. Its marshaller reads and writes no bytes, so only the fact that it
 * was sent carries meaning. Any two instances are equal and share hash 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRefreshRequest : RdRequest() {
    //companion
    
    companion object : IMarshaller<RdRefreshRequest> {
        override val _type: KClass<RdRefreshRequest> = RdRefreshRequest::class
        override val id: RdId get() = RdId(-1759724366970555335L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRefreshRequest  {
            // Nothing was written, so nothing is consumed, and each call returns a fresh instance.
            return RdRefreshRequest()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRefreshRequest)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRefreshRequest
        
        // With no fields, any two instances of exactly this class are equal, which matches the
        // constant hash of 0.
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRefreshRequest (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
