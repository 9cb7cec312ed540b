/*
 * Pairs an on/off flag with scope information, encoded as a boolean followed by the RdScopeInfo
 * encoding. read and write must keep that order, since nothing else marks where one field ends.
 * equals and hashCode use both fields, and print passes the scope to its own printer.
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

data class RdIncludeTransitive (
    val enabled: Boolean,
    val scopeInfo: RdScopeInfo
) : IPrintable {
    
    companion object : IMarshaller<RdIncludeTransitive> {
        override val _type: KClass<RdIncludeTransitive> = RdIncludeTransitive::class
        override val id: RdId get() = RdId(404807069878303176)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIncludeTransitive  {
            // The flag is read first, matching the write below.
            val enabled = buffer.readBool()
            // The scope is decoded even when enabled is false, because write always puts out both
            // fields.
            val scopeInfo = RdScopeInfo.read(ctx, buffer)
            return RdIncludeTransitive(enabled, scopeInfo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIncludeTransitive)  {
            buffer.writeBool(value.enabled)
            RdScopeInfo.write(ctx, buffer, value.scopeInfo)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdIncludeTransitive
        
        if (enabled != other.enabled) return false
        // Two values with the same flag still differ if their scopes differ, and scope equality
        // comes from RdScopeInfo.
        if (scopeInfo != other.scopeInfo) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With the flag's hash b and the scope's hash s, the result is b*31+s.
        __r = __r*31 + enabled.hashCode()
        __r = __r*31 + scopeInfo.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdIncludeTransitive (")
        printer.indent {
            print("enabled = "); enabled.print(printer); println()
            // The scope prints through its own print, nested under this indentation.
            print("scopeInfo = "); scopeInfo.print(printer); println()
        }
        printer.print(")")
    }
}
