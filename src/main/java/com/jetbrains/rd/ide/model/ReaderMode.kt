/*
 * Defines the reader modes as an enum whose companion object is its own marshaller, so the enum
 * can be read from and written to a protocol buffer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ReaderMode {
    LIBRARIES,
    READ_ONLY,
    LIBRARIES_AND_READ_ONLY {
    };
    companion object : com.jetbrains.rd.framework.IMarshaller<ReaderMode> {
        /**
         * Read and write both pass straight to this generic enum marshaller, so both ends must
         * share the same set of constants.
         */
        val marshaller = com.jetbrains.rd.framework.FrameworkMarshallers.enum<ReaderMode>()
        
        override val _type: KClass<ReaderMode> = ReaderMode::class
        override val id: RdId get() = RdId(17829888937758073L)
        
        override fun read(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): ReaderMode = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: ReaderMode) = marshaller.write(ctx, buffer, value)
    }
}
