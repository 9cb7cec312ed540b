/*
 * Identifies a tool window within a given project as a UI-automation component id, and carries
 * that pair over the rd protocol. The companion's write puts projectId first and then the id
 * string, and read consumes them in the same order, so the two must change together. Equality,
 * hashing and printing all use the same two fields, so ids built from equal parts compare equal
 * and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ToolWindowComponentId (
val projectId : RdProjectId, 
val id : String) : ComponentId()  {
    
    companion object : IMarshaller<ToolWindowComponentId> {
        override val _type: KClass<ToolWindowComponentId> = ToolWindowComponentId::class
        
        override val id = RdId(413093513248846813)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowComponentId  {
            val projectId = RdProjectId.read(ctx, buffer)
            val id = buffer.readString()
            return ToolWindowComponentId(projectId, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowComponentId)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals this
        // one, even with equal fields.
        if (other == null || other::class != this::class) return false
        
        other as ToolWindowComponentId
        
        if (projectId != other.projectId) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Standard 31-multiplier combination: with a projectId hash of 2 and an id hash of 5, the
        // result is (0*31+2)*31+5 = 67.
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolWindowComponentId (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
}
