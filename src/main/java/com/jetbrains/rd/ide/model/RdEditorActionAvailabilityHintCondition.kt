/*
 * Defines three caret-position conditions under which an editor action may be offered, and makes
 * the enum itself the rd marshaller for them. The companion wraps one UniversalMarshaller built
 * from readEnum and writeEnum. Its read and write just forward to that marshaller, so every
 * serialized value passes through that single instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import kotlin.reflect.KClass

/**
 * Conditions when an editor action is supposed to be available
 */
enum class RdEditorActionAvailabilityHintCondition {
  /**
   * Values go over the wire by position, so inserting or reordering entries here changes what the
   * other side decodes; for example, RdCaretOnEndCondition is sent as 2.
   */
  RdCaretInsideRangeCondition,
  RdCaretOnStartCondition,
  RdCaretOnEndCondition;
  
  companion object : IMarshaller<RdEditorActionAvailabilityHintCondition> {
    override val _type: KClass<RdEditorActionAvailabilityHintCondition> = RdEditorActionAvailabilityHintCondition::class
    
    override val id: RdId get() = RdId(2931958999480525137L)
    
    // Serialized as the ordinal of the entry
    val marshaller: UniversalMarshaller<RdEditorActionAvailabilityHintCondition> = FrameworkMarshallers.create(RdEditorActionAvailabilityHintCondition::class, { it.readEnum<RdEditorActionAvailabilityHintCondition>() }, { buffer, value -> buffer.writeEnum(value) })
    
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorActionAvailabilityHintCondition = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorActionAvailabilityHintCondition) = marshaller.write(ctx, buffer, value)
  }
}
