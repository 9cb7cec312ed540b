/*
 * Defines an immutable request that names an action by id, place, factory number and project, and
 * serializes it one field at a time. The buffer holds only values and no field names, so read and
 * write must keep the same order: actionId, place, factoryId, projectId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The equals and hashCode below are written out in full and replace the ones a data class would
 * otherwise provide.
 */
data class ActionComponentRequest (
    val actionId: String,
    val place: String,
    val factoryId: Int,
    val projectId: RdProjectId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionComponentRequest> {
        override val _type: KClass<ActionComponentRequest> = ActionComponentRequest::class
        
        override val id: RdId get() = RdId(7429576688113936667)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionComponentRequest  {
            val actionId = buffer.readString()
            val place = buffer.readString()
            val factoryId = buffer.readInt()
            // projectId is read last, using RdProjectId's own marshaller, so its layout is
            // whatever that type defines.
            val projectId = RdProjectId.read(ctx, buffer)
            return ActionComponentRequest(actionId, place, factoryId, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionComponentRequest)  {
            buffer.writeString(value.actionId)
            buffer.writeString(value.place)
            buffer.writeInt(value.factoryId)
            // Must stay the last write so it matches the read order above.
            RdProjectId.write(ctx, buffer, value.projectId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class matching makes null or an object of any other class unequal before the
        // fields are compared.
        if (other?.javaClass != javaClass) return false
        other as ActionComponentRequest
        if (actionId != other.actionId) return false
        if (place != other.place) return false
        if (factoryId != other.factoryId) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field's hash is folded in as r*31 + h, in declaration order; for field hashes 1, 2,
        // 3, 4 this gives ((1*31+2)*31+3)*31+4 = 31810, and larger values wrap around on Int
        // overflow.
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + place.hashCode()
        __r = __r*31 + factoryId.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between the opening and closing brackets.
        printer.println("ActionComponentRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("place = "); place.print(printer); println()
            print("factoryId = "); factoryId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
