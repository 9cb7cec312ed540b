/*
 * Holds a HighlighterModel whose concrete subtype this side cannot decode. The twelve shared
 * members go to the base class, and the subtype's own bytes are kept in unknownBytes. Its
 * marshaller cannot read, because read always throws. write replays the shared members in wire
 * order and appends the raw bytes, so the peer gets back the object body it sent.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import kotlin.reflect.KClass

/**
 * A HighlighterModel subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class HighlighterModel_Unknown (
    layer: Int,
    isExactRange: Boolean,
    documentVersion: AbstractDocumentVersion,
    isGreedyToLeft: Boolean,
    isGreedyToRight: Boolean,
    isThinErrorStripeMark: Boolean,
    textToHighlight: String?,
    textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : HighlighterModel(layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end), IUnknownInstance {
    companion object : IMarshaller<HighlighterModel_Unknown> {
        override val _type: KClass<HighlighterModel_Unknown> = HighlighterModel_Unknown::class
        override val id: RdId get() = RdId(-2283936478809202330L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The order here must match the order in which the shared HighlighterModel members are
         * read, since the wire carries no field names. unknownBytes goes last because it stands
         * for the trailing subtype-specific part.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterModel_Unknown) {
            buffer.writeInt(value.layer)
            buffer.writeBool(value.isExactRange)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeBool(value.isGreedyToLeft)
            buffer.writeBool(value.isGreedyToRight)
            buffer.writeBool(value.isThinErrorStripeMark)
            // writeNullable puts a presence flag before the value, so a null text is sent as the
            // flag alone.
            buffer.writeNullable(value.textToHighlight) { buffer.writeString(it) }
            // The attributes key is interned in the "Protocol" scope, so writeInterned can send a
            // short reference for a value already sent instead of its full polymorphic body.
            buffer.writeNullable(value.textAttributesKey) { ctx.writeInterned(buffer, it, "Protocol") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) } }
            buffer.writeLong(value.id)
            // properties is interned the same way but is not nullable. It is written with
            // HighlighterProperties' own marshaller rather than polymorphically, so no subtype id
            // precedes it.
            ctx.writeInterned(buffer, value.properties, "Protocol") { _, _, internedValue -> HighlighterProperties.write(ctx, buffer, internedValue) }
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            // The bytes are written raw, with no length prefix, so they continue the object body
            // directly.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
