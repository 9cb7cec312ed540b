/*
 * Holds a host's built-in server settings (an enabled flag, whether the port may be updated, and
 * the port) and serializes them for the rd protocol through the companion marshaller. write emits
 * the two booleans and then the int in declaration order, and read consumes them in the same
 * order, so the two must change together or the other side will misread the stream. equals and
 * hashCode both use all three fields, and print renders them as an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HostBuiltInServerState (
    val isEnabled: Boolean,
    val isPortUpdateAllowed: Boolean,
    val port: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HostBuiltInServerState> {
        override val _type: KClass<HostBuiltInServerState> = HostBuiltInServerState::class
        override val id: RdId get() = RdId(4645373933261103750)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HostBuiltInServerState  {
            val isEnabled = buffer.readBool()
            val isPortUpdateAllowed = buffer.readBool()
            // The port is read as a raw Int with no range check, so any value the writer sent,
            // including zero or a negative number, is accepted as is.
            val port = buffer.readInt()
            return HostBuiltInServerState(isEnabled, isPortUpdateAllowed, port)
        }
        
        /**
         * The field order here must mirror read exactly: bool, bool, int.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HostBuiltInServerState)  {
            buffer.writeBool(value.isEnabled)
            buffer.writeBool(value.isPortUpdateAllowed)
            buffer.writeInt(value.port)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass requires the exact same runtime class before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HostBuiltInServerState
        
        if (isEnabled != other.isEnabled) return false
        if (isPortUpdateAllowed != other.isPortUpdateAllowed) return false
        if (port != other.port) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies the running value by 31 and adds one field's hash. For (false,
        // false, 0): Boolean false hashes to 1237, so r = 1237, then 1237*31 + 1237 = 39584, then
        // 39584*31 + 0 = 1227104.
        var __r = 0
        __r = __r*31 + isEnabled.hashCode()
        __r = __r*31 + isPortUpdateAllowed.hashCode()
        __r = __r*31 + port.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HostBuiltInServerState (")
        printer.indent {
            print("isEnabled = "); isEnabled.print(printer); println()
            print("isPortUpdateAllowed = "); isPortUpdateAllowed.print(printer); println()
            print("port = "); port.print(printer); println()
        }
        printer.print(")")
    }
}
