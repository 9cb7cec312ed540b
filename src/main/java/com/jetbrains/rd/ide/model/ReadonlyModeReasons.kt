/*
 * Lists the reasons for a read-only mode as an enum; its companion object is its marshaller and
 * passes every read and write to a shared generic enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ReadonlyModeReasons {
    Build,
    LowOverallPerformance,
    TooManyUser {
    };
    companion object : com.jetbrains.rd.framework.IMarshaller<ReadonlyModeReasons> {
        val marshaller = com.jetbrains.rd.framework.FrameworkMarshallers.enum<ReadonlyModeReasons>()
        
        override val _type: KClass<ReadonlyModeReasons> = ReadonlyModeReasons::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the id never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-1262509056241498921L)
        
        override fun read(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): ReadonlyModeReasons = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: ReadonlyModeReasons) = marshaller.write(ctx, buffer, value)
    }
}
