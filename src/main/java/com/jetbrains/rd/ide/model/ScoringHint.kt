/*
 * Defines the ScoringHint constants and lets the rd serializers read and write them by handing
 * both calls to one enum marshaller built by FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ScoringHint {
    FieldsParamsLocals, 
    LightItem, 
    Blessed, 
    Obsolete, 
    MLIgnore;
    
    companion object : IMarshaller<ScoringHint> {
        override val _type: KClass<ScoringHint> = ScoringHint::class
        override val id: RdId get() = RdId(553505635222634467)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScoringHint = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScoringHint) = marshaller.write(ctx, buffer, value)
        
        /**
         * The rd enum marshaller encodes a constant by its position in the declaration, so
         * inserting or reordering constants changes what the other side decodes.
         */
        val marshaller: UniversalMarshaller<ScoringHint> = FrameworkMarshallers.enum<ScoringHint>()
    }
}
