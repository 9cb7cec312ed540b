/*
 * Holds just an external-system task id and marshals it as that id's encoding alone. Since the
 * class adds no fields of its own, equals, hashCode, print and toString all reduce to that one id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnEndArgs (
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnEndArgs> {
        override val _type: KClass<OnEndArgs> = OnEndArgs::class
        /**
         * OnCancelArgs writes the same bytes, so only this RdId tells the two types apart, and it
         * must stay unique among registered marshallers.
         */
        override val id: RdId get() = RdId(572822081924774)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnEndArgs  {
            val id_ = ExternalSystemTaskIdModel.read(ctx, buffer)
            return OnEndArgs(id_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnEndArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes keeps an instance from matching an object of another type that
        // shares the same base and id.
        if (other == null || other::class != this::class) return false
        
        other as OnEndArgs
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnEndArgs (")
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
