package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A status bar widget. The subtypes say what.
 */
abstract class WidgetModel () : RdBindableBase() {
    companion object : IAbstractDeclaration<WidgetModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): WidgetModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return WidgetModel_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("WidgetModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A WidgetModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class WidgetModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : WidgetModel(), IUnknownInstance {
    companion object : IMarshaller<WidgetModel_Unknown> {
        override val _type: KClass<WidgetModel_Unknown> = WidgetModel_Unknown::class
        override val id: RdId get() = RdId(-3141841111453716825L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WidgetModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WidgetModel_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): WidgetModel_Unknown = WidgetModel_Unknown(unknownId, unknownBytes)
}
