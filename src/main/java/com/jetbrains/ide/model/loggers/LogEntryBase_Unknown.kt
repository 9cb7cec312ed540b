/*
 * Holds a log entry of a type unknown to this side: the shared message and severity, its type id,
 * and the undecoded rest of its bytes. LogEntryBase.readUnknownInstance builds it. The marshaller
 * cannot read it, but it can write it back as the two base fields followed by the raw bytes, which
 * reproduces the body as it was read.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LogEntryBase_Unknown(logMessage: String, severity: LogEntryType, override val unknownId: RdId, val unknownBytes: ByteArray) : LogEntryBase(
    logMessage, severity
), IUnknownInstance {
    
    companion object : IMarshaller<LogEntryBase_Unknown> {
        override val _type: KClass<LogEntryBase_Unknown> = LogEntryBase_Unknown::class
        override val id: RdId get() = RdId(-6098653079118525411)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntryBase_Unknown  {
            // Reading directly throws, because the type id and byte size reach readUnknownInstance
            // as parameters rather than from this buffer.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntryBase_Unknown)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            // The bytes are written raw, mirroring readByteArrayRaw in LogEntryBase, so they
            // follow the base fields exactly as they arrived.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LogEntryBase_Unknown
        
        // Only the base fields are compared, and unknownId and unknownBytes play no part in
        // equality or in hashCode.
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LogEntryBase_Unknown (")
        printer.indent {
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
