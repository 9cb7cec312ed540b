/*
 * Marks whether something originates on the backend or the frontend, with the companion serving as
 * its rd marshaller under a fixed id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class OriginKind {
    Backend,
    Frontend;
    
    companion object : IMarshaller<OriginKind> {
        override val _type: KClass<OriginKind> = OriginKind::class
    
        override val id: RdId get() = RdId(17761880528944205)
        
        /**
         * Read and write delegate here, so the encoding is the framework's standard enum one.
         */
        val marshaller = FrameworkMarshallers.enum<OriginKind>()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OriginKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OriginKind) = marshaller.write(ctx, buffer, value)
    }
}
