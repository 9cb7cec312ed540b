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
 * What a sandbox document (one not backed by a project file) belongs to; the subtypes say what.
 */
abstract class AbstractSandboxInfo () : IPrintable {
    companion object : IAbstractDeclaration<AbstractSandboxInfo> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractSandboxInfo {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractSandboxInfo_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractSandboxInfo (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A AbstractSandboxInfo subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class AbstractSandboxInfo_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractSandboxInfo(), IUnknownInstance {
    companion object : IMarshaller<AbstractSandboxInfo_Unknown> {
        override val _type: KClass<AbstractSandboxInfo_Unknown> = AbstractSandboxInfo_Unknown::class
        override val id: RdId get() = RdId(5924990038931164603L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractSandboxInfo_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractSandboxInfo_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
