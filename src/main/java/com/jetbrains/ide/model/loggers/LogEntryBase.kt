/*
 * Declares the two fields that the log entry classes here share, and lets the rd framework decode
 * an entry whose type id this side does not know.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable

abstract class LogEntryBase(
    val logMessage: String,
    val severity: LogEntryType
) : IPrintable {
    
    companion object : IAbstractDeclaration<LogEntryBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LogEntryBase  {
            // The position is taken before the fields, so position + size marks the object's end.
            // For example, with a position of 100, a size of 40 and the fields ending at 120, 20
            // raw bytes remain.
            val position = buffer.position
            val logMessage : String =  buffer.readString()
            val entryType = buffer.readEnum<LogEntryType>()
            // the rest of the object is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LogEntryBase_Unknown(logMessage, entryType, unknownId, unknownBytes)
        }
        
    }
}
