/*
 * Declares a navigation bar request with no fields, together with its marshaller. Reading builds a
 * fresh instance and writing emits nothing, so the object adds no bytes of its own. Any two
 * instances of exactly this class are equal, and the constant hash code keeps to that rule.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A request from the navigation bar with no payload; it is identified on the wire purely by its id.
 */
class RdNavigationBarRequest : RdRequest() {
    //companion
    
    companion object : IMarshaller<RdNavigationBarRequest> {
        override val _type: KClass<RdNavigationBarRequest> = RdNavigationBarRequest::class
        override val id: RdId get() = RdId(-6441131675805843083L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNavigationBarRequest  {
            // Consumes nothing from the buffer and returns a new instance on each call.
            return RdNavigationBarRequest()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNavigationBarRequest)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Matching the exact class, not an is-check, keeps subclass instances unequal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdNavigationBarRequest
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Every instance hashes to zero, as equals treats all of them as the same.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNavigationBarRequest (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
