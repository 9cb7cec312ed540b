/*
 * Holds a code vision entry whose concrete subtype this side cannot decode. The five base members
 * stay typed, while unknownId and unknownBytes hold the subtype's id and the rest of its body. It
 * can only be written: its read method throws, and write emits the base members followed by the
 * kept bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import kotlin.reflect.KClass

/**
 * A CodeVisionEntryBase subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class CodeVisionEntryBase_Unknown (
    providerId: String,
    icon: IconModel?,
    longPresentation: String,
    tooltip: String,
    extraActions: List<CodeVisionEntryExtraActionModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeVisionEntryBase(providerId, icon, longPresentation, tooltip, extraActions), IUnknownInstance {
    companion object : IMarshaller<CodeVisionEntryBase_Unknown> {
        override val _type: KClass<CodeVisionEntryBase_Unknown> = CodeVisionEntryBase_Unknown::class
        override val id: RdId get() = RdId(-6020805348572773380L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionEntryBase_Unknown {
            // Reading through this marshaller is not supported, so such instances have to be made
            // through the constructor.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionEntryBase_Unknown) {
            // The base members are written first, in this order, with each extra action going
            // through its own marshaller. The kept bytes then follow with no length of their own.
            buffer.writeString(value.providerId)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.longPresentation)
            buffer.writeString(value.tooltip)
            buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
