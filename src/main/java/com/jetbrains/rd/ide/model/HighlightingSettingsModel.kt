package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** How much of a file is highlighted, as sent between host and client: only its state goes on the wire. */
data class HighlightingSettingsModel(val state: HighlightingSettingsState) {
  companion object : IMarshaller<HighlightingSettingsModel> {
    override val _type: KClass<HighlightingSettingsModel> = HighlightingSettingsModel::class

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightingSettingsModel =
      HighlightingSettingsModel(HighlightingSettingsState.read(ctx, buffer))

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightingSettingsModel) =
      HighlightingSettingsState.write(ctx, buffer, value.state)

    /** The id the model's serializers register this type under. */
    override val id: RdId = RdId(8586367985445868517)
  }
}
