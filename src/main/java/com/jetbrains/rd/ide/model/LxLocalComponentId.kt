/*
 * Wraps a single Int that identifies a local component and marshals it as that one Int. Equality,
 * hashing and printing depend only on that value.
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

data class LxLocalComponentId (
    val id: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxLocalComponentId> {
        /**
         * This RdId names the marshaller for the serialization layer and is separate from the
         * instance field of the same name.
         */
        override val id: RdId get() = RdId(-5536247361115317844L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLocalComponentId)  {
            buffer.writeInt(value.id)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLocalComponentId  {
            val id = buffer.readInt()
            return LxLocalComponentId(id)
        }
        
        override val _type: KClass<LxLocalComponentId> = LxLocalComponentId::class
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rejects null and any other type before the cast below.
        if (other?.javaClass != javaClass) return false
        
        other as LxLocalComponentId
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Starting from 0, the result is 0*31 + id.hashCode(), which for an Int is the value
        // itself, so an id of 7 hashes to 7.
        var __r = 0
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxLocalComponentId (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
