/*
 * Carries two message strings and a severity, and converts them to and from an rd wire buffer
 * through the companion marshaller. The base fields logMessage and severity go first and
 * logMessageWithSensitiveData goes last, and read takes them in that same order. This lets a
 * reader that only knows LogEntryBase still decode the prefix and keep the rest as bytes.
 * Equality, hashing and printing use all three fields.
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

class LogEntry(
    val logMessageWithSensitiveData: String,
    logMessage: String,
    severity: LogEntryType
) : LogEntryBase(
    logMessage, severity
) {
    
    companion object : IMarshaller<LogEntry> {
        override val _type: KClass<LogEntry> = LogEntry::class
        override val id: RdId get() = RdId(18397417210049)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntry  {
            val logMessage : String =  buffer.readString()
            val entryType = buffer.readEnum<LogEntryType>()
            // The string read third is logMessageWithSensitiveData, so the reads must keep the
            // write order or each string would land in the other field.
            val logMessageWithSensitiveData : String =  buffer.readString()
            return LogEntry(logMessageWithSensitiveData, logMessage, entryType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntry)  {
            buffer.writeString(value.logMessage)
            buffer.writeEnum(value.severity)
            buffer.writeString(value.logMessageWithSensitiveData)
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LogEntry
        
        if (logMessageWithSensitiveData != other.logMessageWithSensitiveData) return false
        if (logMessage != other.logMessage) return false
        if (severity != other.severity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds each field's hash in with the multiplier 31, and Int overflow simply wraps. Equal
        // entries get equal results because the same three fields are used as in equals.
        var __r = 0
        __r = __r*31 + logMessageWithSensitiveData.hashCode()
        __r = __r*31 + logMessage.hashCode()
        __r = __r*31 + severity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LogEntry (")
        printer.indent {
            // The sensitive-data string is printed as well, so it also appears in toString, which
            // renders this output on a single line.
            print("logMessageWithSensitiveData = "); logMessageWithSensitiveData.print(printer); println()
            print("logMessage = "); logMessage.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
