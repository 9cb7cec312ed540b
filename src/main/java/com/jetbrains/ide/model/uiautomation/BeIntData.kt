/*
 * Wraps one Int as a BeData value that can be sent over the rd protocol, compared and printed.
 * Unlike types that carry an rdid, its marshaller puts only the Int on the wire, so read and write
 * each handle a single value. equals and hashCode both depend only on data, so equal objects
 * always get equal hashes.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeIntData (
    val data: Int
) : BeData()  {
    //companion
    
    companion object : IMarshaller<BeIntData> {
        override val _type: KClass<BeIntData> = BeIntData::class
        override val id: RdId get() = RdId(561490449775523)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIntData  {
            val data = buffer.readInt()
            return BeIntData(data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIntData)  {
            buffer.writeInt(value.data)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check means any other BeData type holding the same number is not equal
        // to this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BeIntData
        
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, data = 5 gives 0*31 + 5 = 5, because Int.hashCode returns the value
        // itself.
        __r = __r*31 + data.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeIntData (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print through a single-line PrettyPrinter, so both outputs list the same
     * fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
