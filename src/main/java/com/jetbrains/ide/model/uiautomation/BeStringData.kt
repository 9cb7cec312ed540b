/*
 * BeStringData carries a single string as a BeData value. Its companion marshaller writes only
 * that string and reads it back into a new instance, so read and write must stay symmetric.
 * Equality and hashing depend on the string and the exact runtime class.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeStringData (
    val data: String
) : BeData()
{
    //companion
    
    companion object : IMarshaller<BeStringData> {
        override val _type: KClass<BeStringData> = BeStringData::class
        /**
         * This fixed id identifies the type for polymorphic serialization and must match the id
         * the peer uses for it.
         */
        override val id: RdId get() = RdId(-1719112592707300431)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeStringData {
            val data = buffer.readString()
            return BeStringData(data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeStringData)  {
            buffer.writeString(value.data)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals a BeStringData,
        // even when both hold the same data.
        if (other == null || other::class != this::class) return false
        
        other as BeStringData
        
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 + data.hashCode(), which is simply the string's own
        // hash.
        __r = __r*31 + data.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeStringData (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The single-line printer puts the multi-line layout of print on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
