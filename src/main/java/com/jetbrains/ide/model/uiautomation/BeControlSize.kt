package com.jetbrains.ide.model.uiautomation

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
 * A size given to a control.
 */
abstract class BeControlSize (

) : IPrintable {
    companion object : IAbstractDeclaration<BeControlSize> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlSize {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeControlSize_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlSize (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A BeControlSize subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class BeControlSize_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeControlSize(), IUnknownInstance {
    companion object : IMarshaller<BeControlSize_Unknown> {
        override val _type: KClass<BeControlSize_Unknown> = BeControlSize_Unknown::class
        override val id: RdId get() = RdId(-7369962147690224843L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSize_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSize_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
