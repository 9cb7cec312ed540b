/*
 * Wraps a single int id as a subclass of LxWindowRef and serializes it as one int through its
 * companion marshaller. Equality, hashing and printing depend on that int alone, and toString
 * renders print on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxPopupWindowRef (
    val id: Int
) : LxWindowRef()
{
    //companion
    
    companion object : IMarshaller<LxPopupWindowRef> {
        override val _type: KClass<LxPopupWindowRef> = LxPopupWindowRef::class
        
        /**
         * This RdId belongs to the companion; in the class's own methods and in value.id, the name
         * id means the Int property instead.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(959493141772386838L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPopupWindowRef  {
            // The local id shadows the companion's RdId for the rest of this method.
            val id = buffer.readInt()
            return LxPopupWindowRef(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPopupWindowRef)  {
            buffer.writeInt(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxPopupWindowRef
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For id = 5 this gives 0 * 31 + 5 = 5, so the hash equals the id itself.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxPopupWindowRef (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
