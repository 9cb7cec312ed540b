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
 * The context an action is promoted in.
 */
abstract class PromotedActionContext () : IPrintable {
    companion object : IAbstractDeclaration<PromotedActionContext> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): PromotedActionContext {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return PromotedActionContext_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PromotedActionContext (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A PromotedActionContext subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class PromotedActionContext_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : PromotedActionContext(), IUnknownInstance {
    companion object : IMarshaller<PromotedActionContext_Unknown> {
        override val _type: KClass<PromotedActionContext_Unknown> = PromotedActionContext_Unknown::class
        override val id: RdId get() = RdId(365351871316678259L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PromotedActionContext_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PromotedActionContext_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
