/*
 * Carries only an external-system task id, and the companion serializes it as that id's own
 * encoding with nothing before or after it. Equality, hashing and printing look at the id alone,
 * so two instances are equal exactly when their ids are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnCancelArgs (
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnCancelArgs> {
        override val _type: KClass<OnCancelArgs> = OnCancelArgs::class
        override val id: RdId get() = RdId(-1381865092984089239)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnCancelArgs  {
            // Inside the companion the name id already means the marshaller's RdId property, so
            // the decoded task id goes into id_ to keep the two apart.
            val id_ = ExternalSystemTaskIdModel.read(ctx, buffer)
            return OnCancelArgs(id_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnCancelArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OnCancelArgs
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the id's hash, which is simply the id's hash
        // itself.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnCancelArgs (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
