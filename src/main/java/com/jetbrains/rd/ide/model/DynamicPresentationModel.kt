package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An inlay presentation that can change.
 */
abstract class DynamicPresentationModel (
    val presentation: InlayPresentationModel
) : IPrintable {
    companion object : IAbstractDeclaration<DynamicPresentationModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DynamicPresentationModel {
            val objectStartPosition = buffer.position
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DynamicPresentationModel_Unknown(presentation, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DynamicPresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A DynamicPresentationModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class DynamicPresentationModel_Unknown (
    presentation: InlayPresentationModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DynamicPresentationModel(presentation), IUnknownInstance {
    companion object : IMarshaller<DynamicPresentationModel_Unknown> {
        override val _type: KClass<DynamicPresentationModel_Unknown> = DynamicPresentationModel_Unknown::class
        override val id: RdId get() = RdId(-1548255095849358334L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DynamicPresentationModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DynamicPresentationModel_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
