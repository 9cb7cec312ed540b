/*
 * Pairs an Int counter with a byte array and moves them over rd. write emits the counter and then
 * the array, and read takes them back in the same order. Because the array is a mutable ByteArray,
 * equals and hashCode are written by hand to compare array content instead of array references.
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

data class DebugTrafficInfo (
    val counter: Int,
    val bytes: ByteArray
) : IPrintable {
    companion object : IMarshaller<DebugTrafficInfo> {
        override val _type: KClass<DebugTrafficInfo> = DebugTrafficInfo::class
        override val id: RdId get() = RdId(721150331824726571)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebugTrafficInfo  {
            val counter = buffer.readInt()
            // readByteArray must follow readInt because write puts the counter before the bytes.
            // Reversing either side would misread the stream.
            val bytes = buffer.readByteArray()
            return DebugTrafficInfo(counter, bytes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebugTrafficInfo)  {
            buffer.writeInt(value.counter)
            buffer.writeByteArray(value.bytes)
        }
        
        
    }
    // Byte arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as DebugTrafficInfo
        
        if (counter != other.counter) return false
        if (!(bytes contentEquals other.bytes)) return false
        
        return true
    }
    /**
     * Worked case: counter 2 with an empty array gives 0*31 + 2 = 2. Then 2*31 + 1, where 1 is the
     * contentHashCode of an empty array, gives 63.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + counter.hashCode()
        __r = __r*31 + bytes.contentHashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebugTrafficInfo (")
        printer.indent {
            print("counter = "); counter.print(printer); println()
            print("bytes = "); bytes.print(printer); println()
        }
        printer.print(")")
    }
}
