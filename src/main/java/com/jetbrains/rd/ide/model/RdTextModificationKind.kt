/*
 * Lists three kinds of text modification and provides a marshaller for them that delegates to the
 * framework's generic enum marshaller. The companion adds only the type and the fixed RdId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdTextModificationKind {
    NotSpecified, 
    LeftSide, 
    RightSide;
    
    companion object : IMarshaller<RdTextModificationKind> {
        /**
         * A single shared enum marshaller, which both read and write below delegate to.
         */
        val marshaller = FrameworkMarshallers.enum<RdTextModificationKind>()
        
        override val _type: KClass<RdTextModificationKind> = RdTextModificationKind::class
        
        override val id: RdId get() = RdId(-4492001203322805278L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextModificationKind)  = marshaller.write(ctx, buffer, value)
    }
}
