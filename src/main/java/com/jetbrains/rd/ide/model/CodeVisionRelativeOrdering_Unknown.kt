package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import kotlin.reflect.KClass

/**
 * A CodeVisionRelativeOrdering subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class CodeVisionRelativeOrdering_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeVisionRelativeOrdering(), IUnknownInstance {
    companion object : IMarshaller<CodeVisionRelativeOrdering_Unknown> {
        override val _type: KClass<CodeVisionRelativeOrdering_Unknown> = CodeVisionRelativeOrdering_Unknown::class
        override val id: RdId get() = RdId(-1805648561102126989L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionRelativeOrdering_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionRelativeOrdering_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
