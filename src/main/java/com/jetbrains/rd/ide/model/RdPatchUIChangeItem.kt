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
import com.jetbrains.ide.model.uiautomation.ComponentId

/**
 * A patch item changing a UI control, by control id.
 */
abstract class RdPatchUIChangeItem (
    val controlId: com.jetbrains.ide.model.uiautomation.ComponentId
) : RdPatchItem() {
    companion object : IAbstractDeclaration<RdPatchUIChangeItem> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchUIChangeItem {
            val objectStartPosition = buffer.position
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, com.jetbrains.ide.model.uiautomation.ComponentId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchUIChangeItem_Unknown(controlId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchUIChangeItem (")
        printer.indent {
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdPatchUIChangeItem subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdPatchUIChangeItem_Unknown (
    controlId: com.jetbrains.ide.model.uiautomation.ComponentId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPatchUIChangeItem(controlId), IUnknownInstance {
    companion object : IMarshaller<RdPatchUIChangeItem_Unknown> {
        override val _type: KClass<RdPatchUIChangeItem_Unknown> = RdPatchUIChangeItem_Unknown::class
        override val id: RdId get() = RdId(2986144776308768331L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchUIChangeItem_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchUIChangeItem_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
