/*
 * Defines a three-level highlighting setting and lets the rd framework serialize it, with the
 * companion passing every read and write to a framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HighlightingSettingsState {
  /**
   * Since values are encoded by ordinal, reordering or inserting entries changes what is written,
   * so both ends must share this order.
   */
  NONE, SYNTAX_ONLY, FULL;
  /**
   * The companion itself serves as the marshaller, so the enum type can be passed wherever an
   * IMarshaller is expected.
   */
  companion object : IMarshaller<HighlightingSettingsState> {
    // Encodes the enum as its ordinal
    val marshaller: UniversalMarshaller<HighlightingSettingsState> = FrameworkMarshallers.enum<HighlightingSettingsState>()

    override val _type: KClass<HighlightingSettingsState> = HighlightingSettingsState::class

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightingSettingsState = HighlightingSettingsState.marshaller.read(ctx, buffer)

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightingSettingsState)  = HighlightingSettingsState.marshaller.write(ctx, buffer, value)

    /**
     * A fixed identifier for this type, rebuilt by the getter on each access.
     */
    override val id: RdId get() = RdId(8586367985451556173)
  }
}
