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
 * Base of the entries of a scope chooser.
 */
abstract class ScopeDescriptorModelBase (

) : IPrintable {
    companion object : IAbstractDeclaration<ScopeDescriptorModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ScopeDescriptorModelBase {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ScopeDescriptorModelBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ScopeDescriptorModelBase (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A ScopeDescriptorModelBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class ScopeDescriptorModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ScopeDescriptorModelBase(), IUnknownInstance {
    companion object : IMarshaller<ScopeDescriptorModelBase_Unknown> {
        override val _type: KClass<ScopeDescriptorModelBase_Unknown> = ScopeDescriptorModelBase_Unknown::class
        override val id: RdId get() = RdId(-7997655787961135881L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScopeDescriptorModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScopeDescriptorModelBase_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
