/*
 * An immutable pair of an id string and a display name string with value equality, serialized by
 * its companion as two strings in field order. read must take the strings in the order write emits
 * them, id first, because the buffer holds no field names. equals and hashCode both cover these
 * two fields, so instances with equal strings compare equal and hash alike.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExecutionTargetModel (
    val id: String,
    val displayName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ExecutionTargetModel> {
        override val _type: KClass<ExecutionTargetModel> = ExecutionTargetModel::class
        /**
         * This companion id is the marshaller's RdId and has no relation to the instance's id
         * string field despite the shared name.
         */
        override val id: RdId get() = RdId(-8468708695147899245)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionTargetModel  {
            val id = buffer.readString()
            val displayName = buffer.readString()
            return ExecutionTargetModel(id, displayName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionTargetModel)  {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Null or any other runtime class returns false here, so the cast on the next step cannot
        // fail.
        if (other == null || other.javaClass != javaClass) return false
        
        other as ExecutionTargetModel
        
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines fields by multiplying by 31, so for id "a" and displayName "b" the result is
        // (0*31 + 97)*31 + 98 = 3105.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExecutionTargetModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
        }
        printer.print(")")
    }
}
