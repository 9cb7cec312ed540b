/*
 * Lists three backend highlighting progress states and supplies the marshaller that carries them
 * across the protocol. Read and write both delegate to the shared enum marshaller, so each value
 * travels as its ordinal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BackendHighlightingProgressStateEnum {
  OFF,
  LOCAL_STAGES,
  GLOBAL_STAGES;
  companion object : IMarshaller<BackendHighlightingProgressStateEnum> {
    // Serializes values by ordinal and rejects ordinals outside the declared range
    val marshaller: UniversalMarshaller<BackendHighlightingProgressStateEnum> = FrameworkMarshallers.enum<BackendHighlightingProgressStateEnum>()
    
    override val _type: KClass<BackendHighlightingProgressStateEnum> = BackendHighlightingProgressStateEnum::class
    
    override val id: RdId get() = RdId(-7267168141958776586L)
    /**
     * Because encoding is by ordinal, GLOBAL_STAGES goes out as 2, so reordering or inserting
     * constants changes what every reader decodes.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHighlightingProgressStateEnum {
      return marshaller.read(ctx, buffer)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHighlightingProgressStateEnum) {
      marshaller.write(ctx, buffer, value)
    }
    
  }
}
