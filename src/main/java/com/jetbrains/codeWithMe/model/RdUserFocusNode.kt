package com.jetbrains.codeWithMe.model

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
 * Base of the nodes of a user focus path.
 */
abstract class RdUserFocusNode (

) : IPrintable {
    companion object : IAbstractDeclaration<RdUserFocusNode> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUserFocusNode {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUserFocusNode_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUserFocusNode (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdUserFocusNode subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdUserFocusNode_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdUserFocusNode(), IUnknownInstance {
    companion object : IMarshaller<RdUserFocusNode_Unknown> {
        override val _type: KClass<RdUserFocusNode_Unknown> = RdUserFocusNode_Unknown::class
        override val id: RdId get() = RdId(-3048493073969635683L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserFocusNode_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserFocusNode_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
