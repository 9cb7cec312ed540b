/*
 * Holds only a task id and marshals it with ExternalSystemTaskIdModel's own read and write, so the
 * wire form is just the id. Equality, hashing and printing depend on that id alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnSuccessArgs (
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id) {
    //companion
    
    companion object : IMarshaller<OnSuccessArgs> {
        override val _type: KClass<OnSuccessArgs> = OnSuccessArgs::class
        override val id: RdId get() = RdId(-5930696271609038130)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnSuccessArgs  {
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            // No other field exists, so the id alone rebuilds the object; read consumes exactly
            // what write emits.
            return OnSuccessArgs(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnSuccessArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and every other type before the cast.
        if (other?.javaClass != javaClass) return false
        
        other as OnSuccessArgs
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the fold gives 0*31 + id.hashCode(), which is exactly id.hashCode(), so
        // instances with equal ids hash alike, as equals requires.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnSuccessArgs (")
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
