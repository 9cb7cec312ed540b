/*
 * Models the inlay mouse event for the pointer leaving, which carries nothing beyond the inherited
 * Long id. The companion marshaller reads and writes that single Long, and equality, hashing and
 * printing all rest on it alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseExitedEventModel (
    id: Long
) : InlayMouseEvent (id)  {
    //companion
    
    companion object : IMarshaller<MouseExitedEventModel> {
        override val _type: KClass<MouseExitedEventModel> = MouseExitedEventModel::class
        override val id: RdId get() = RdId(-8570951636054060226)
        
        /**
         * Reads exactly one Long, so write must stay symmetric and emit that one Long and nothing
         * else.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseExitedEventModel  {
            val id = buffer.readLong()
            return MouseExitedEventModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseExitedEventModel)  {
            buffer.writeLong(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance of any other InlayMouseEvent type never equals
        // this one, even when the ids match.
        if (other?.javaClass != javaClass) return false
        
        other as MouseExitedEventModel
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the hash is 0*31 + id.hashCode(), which is simply the hash of id.
        __r = __r * 31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseExitedEventModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
