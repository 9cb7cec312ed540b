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
 * A border around a control.
 */
abstract class BeAbstractBorder (

) : IPrintable {
    companion object : IAbstractDeclaration<BeAbstractBorder> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeAbstractBorder {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeAbstractBorder_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractBorder (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A BeAbstractBorder subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class BeAbstractBorder_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeAbstractBorder(), IUnknownInstance {
    companion object : IMarshaller<BeAbstractBorder_Unknown> {
        override val _type: KClass<BeAbstractBorder_Unknown> = BeAbstractBorder_Unknown::class
        override val id: RdId get() = RdId(2483895122578409389L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractBorder_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractBorder_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
