/*
 * Defines five log severity levels, and the enum's companion acts as its own marshaller so values
 * can travel over an rd protocol. Both read and write hand off to one framework enum marshaller.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class LogEntryType {
    ERROR, WARN, INFO, VERBOSE, TRACE;
    companion object : IMarshaller<LogEntryType> {
        // Serializes the enum by ordinal
        val marshaller: UniversalMarshaller<LogEntryType> = FrameworkMarshallers.enum<LogEntryType>()
        override val _type: KClass<LogEntryType> = LogEntryType::class
        /**
         * This id must match the one LoggerModel registers for this type's lazy companion
         * marshaller, or lookups by id will not meet.
         */
        override val id: RdId get() = RdId(-1456342934465266789)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntryType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntryType) = marshaller.write(ctx, buffer, value)
    }
}
