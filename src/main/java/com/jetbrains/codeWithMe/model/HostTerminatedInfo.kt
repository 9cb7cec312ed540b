/*
 * Reports that a host ended, carrying which host, a termination reason and an optional message,
 * with a companion marshaller for the rd protocol. Serialization writes the nested HostInfo
 * through its own marshaller, then the enum, then the message wrapped as nullable. read must
 * consume the same sequence. equals and hashCode cover all three fields, with a null message
 * hashing as 0.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HostTerminatedInfo (
    val hostInfo: HostInfo,
    val reason: UnattendedHostTerminationReason,
    val message: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HostTerminatedInfo> {
        override val _type: KClass<HostTerminatedInfo> = HostTerminatedInfo::class
        override val id: RdId get() = RdId(370261419131917996L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HostTerminatedInfo  {
            // This calls HostInfo's companion directly rather than a polymorphic write, so the
            // nested value is just HostInfo's string. Both sides must treat this position as a
            // HostInfo.
            val hostInfo = HostInfo.read(ctx, buffer)
            val reason = buffer.readEnum<UnattendedHostTerminationReason>()
            // reason has a non-null type and is read directly, whereas message goes through
            // readNullable, which deals with the absent case before the string lambda runs.
            val message = buffer.readNullable { buffer.readString() }
            return HostTerminatedInfo(hostInfo, reason, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HostTerminatedInfo)  {
            HostInfo.write(ctx, buffer, value.hostInfo)
            buffer.writeEnum(value.reason)
            // The lambda receives a non-null it, so writeString is called only when message has a
            // value, matching readNullable in read.
            buffer.writeNullable(value.message) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HostTerminatedInfo
        
        if (hostInfo != other.hostInfo) return false
        if (reason != other.reason) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + hostInfo.hashCode()
        __r = __r*31 + reason.hashCode()
        // A null message adds 0 instead of calling hashCode, so two instances that differ only by
        // both having null messages still hash alike, consistent with equals.
        __r = __r*31 + if (message != null) message.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HostTerminatedInfo (")
        printer.indent {
            print("hostInfo = "); hostInfo.print(printer); println()
            print("reason = "); reason.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
