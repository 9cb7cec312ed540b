/*
 * Carries a log message and severity together with an RdThrowable, and converts it to and from an
 * rd wire buffer. The companion marshaller writes the two LogEntryBase fields first and the
 * throwable last, and reads them back in that same order, so the prefix matches what
 * LogEntryBase.readUnknownInstance expects. Equality, hashing and pretty printing all cover the
 * same three fields.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class JvmThrowableLogEntry(
    val throwable: RdThrowable,
    logMessage: String,
    severity: LogEntryType
) : LogEntryBase(
    logMessage, severity
) {
    
    companion object : IMarshaller<JvmThrowableLogEntry> {
        override val _type: KClass<JvmThrowableLogEntry> = JvmThrowableLogEntry::class
        override val id: RdId get() = RdId(2731802009716335360)
        
        /**
         * Reads the fields in wire order, then passes them to the constructor, whose parameter
         * order differs because throwable comes first there.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JvmThrowableLogEntry  {
            val logMessage : String =  buffer.readString()
            val entryType = buffer.readEnum<LogEntryType>()
            // RdThrowable.read takes its own encoded bytes from the same buffer with the shared
            // context, so it has to come after the two base fields.
            val throwable : RdThrowable =  RdThrowable.read(ctx, buffer)
            return JvmThrowableLogEntry(throwable, logMessage, entryType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JvmThrowableLogEntry)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            RdThrowable.write(ctx, buffer, value.throwable)
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an entry of another LogEntryBase subclass is never
        // equal to this one, even with the same message and severity.
        if (other == null || other::class != this::class) return false
        
        other as JvmThrowableLogEntry
        
        if (throwable != other.throwable) return false
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + throwable.hashCode()
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("JvmThrowableLogEntry (")
        printer.indent {
            print("throwable = "); throwable.print(printer); println()
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
