/*
 * Defines a popup window context that has no fields, together with the marshaller that moves it
 * through an rd protocol buffer. Because there is no payload, writing emits nothing and reading
 * builds a fresh instance without touching the buffer. Equality, hashing and printing therefore
 * depend only on the concrete class.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDefaultPopupWindowContext : RdPopupWindowContextBase()  {
    
    companion object : IMarshaller<RdDefaultPopupWindowContext> {
        override val id: RdId get() = RdId(1700303844264804431)
        
        override val _type: KClass<RdDefaultPopupWindowContext> = RdDefaultPopupWindowContext::class
        
        /**
         * Reads nothing, which matches write emitting no bytes, so the buffer position stays where
         * the next value begins.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDefaultPopupWindowContext {
            return RdDefaultPopupWindowContext()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDefaultPopupWindowContext) {
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal to this one.
        if (other?.javaClass != javaClass) return false
        
        other as RdDefaultPopupWindowContext
        
        // With no fields to compare, any two instances of this class are equal.
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // A constant zero agrees with equals, which treats every instance of the class as the same
        // value.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDefaultPopupWindowContext (")
        printer.print(")")
    }
    
    /**
     * Builds the text by running print on a PrettyPrinter set to single-line mode.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
