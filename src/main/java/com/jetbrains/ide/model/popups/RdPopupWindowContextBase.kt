package com.jetbrains.ide.model.popups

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
 * Where a popup window is shown.
 */
abstract class RdPopupWindowContextBase (

) : IPrintable {
    companion object : IAbstractDeclaration<RdPopupWindowContextBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPopupWindowContextBase {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPopupWindowContextBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPopupWindowContextBase (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdPopupWindowContextBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdPopupWindowContextBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPopupWindowContextBase(), IUnknownInstance {
    companion object : IMarshaller<RdPopupWindowContextBase_Unknown> {
        override val _type: KClass<RdPopupWindowContextBase_Unknown> = RdPopupWindowContextBase_Unknown::class
        override val id: RdId get() = RdId(-6609858082878614558L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupWindowContextBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupWindowContextBase_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
