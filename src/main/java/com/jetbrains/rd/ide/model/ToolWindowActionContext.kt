/*
 * Wraps the identifier of a tool window as a PromotedActionContext and serializes it for rd as a
 * single string. The companion marshaller writes and reads only toolWindowId, and equality,
 * hashing and printing all depend on that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ToolWindowActionContext (
    val toolWindowId: String
) : PromotedActionContext()
{
    
    
    
    //companion
    
    companion object : IMarshaller<ToolWindowActionContext> {
        override val _type: KClass<ToolWindowActionContext> = ToolWindowActionContext::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowActionContext {
            // The buffer holds only the string that write stores, so read consumes exactly one
            // string.
            val toolWindowId = buffer.readString()
            return ToolWindowActionContext(toolWindowId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowActionContext)  {
            buffer.writeString(value.toolWindowId)
        }
        
        
        /**
         * Fixed identifier for this marshaller; a fresh RdId wraps the same constant on each
         * access.
         */
        override val id: RdId get() = RdId(7726565684410235454)
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The comparison requires the exact same class, so subclasses never compare equal.
        if (other == null || other::class != this::class) return false
        
        other as ToolWindowActionContext
        
        if (toolWindowId != other.toolWindowId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field the result equals toolWindowId's hash, since 0*31 adds nothing.
        __r = __r*31 + toolWindowId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolWindowActionContext (")
        printer.indent {
            print("toolWindowId = "); toolWindowId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
}
