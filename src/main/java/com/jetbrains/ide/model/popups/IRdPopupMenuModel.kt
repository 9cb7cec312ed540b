package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of the popup menu models.
 */
abstract class IRdPopupMenuModel(

) : RdBindableBase() {
    companion object : IAbstractDeclaration<IRdPopupMenuModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): IRdPopupMenuModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return IRdPopupMenuModel_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }

}

/**
 * A IRdPopupMenuModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class IRdPopupMenuModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : IRdPopupMenuModel(), IUnknownInstance {
    companion object : IMarshaller<IRdPopupMenuModel_Unknown> {
        override val _type: KClass<IRdPopupMenuModel_Unknown> = IRdPopupMenuModel_Unknown::class
        override val id: RdId get() = RdId(6027608086617252913L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IRdPopupMenuModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IRdPopupMenuModel_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): IRdPopupMenuModel_Unknown {
        return IRdPopupMenuModel_Unknown(
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IRdPopupMenuModel_Unknown (")
        printer.indent {

        }
        printer.print(")")
    }
}
