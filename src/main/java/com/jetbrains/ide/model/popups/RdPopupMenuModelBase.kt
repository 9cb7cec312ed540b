package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of the popup menus with items.
 */
abstract class RdPopupMenuModelBase(

) : IRdPopupMenuModel() {
    companion object : IAbstractDeclaration<RdPopupMenuModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPopupMenuModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPopupMenuModelBase_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }

}

/**
 * A RdPopupMenuModelBase subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdPopupMenuModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPopupMenuModelBase(), IUnknownInstance {
    companion object : IMarshaller<RdPopupMenuModelBase_Unknown> {
        override val _type: KClass<RdPopupMenuModelBase_Unknown> = RdPopupMenuModelBase_Unknown::class
        override val id: RdId get() = RdId(1326601917368163103L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModelBase_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): RdPopupMenuModelBase_Unknown {
        return RdPopupMenuModelBase_Unknown(
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPopupMenuModelBase_Unknown (")
        printer.indent {

        }
        printer.print(")")
    }
}
