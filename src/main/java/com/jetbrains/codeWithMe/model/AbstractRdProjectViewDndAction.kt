package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A drop onto the project tree: the target node, the drop action and where it goes.
 */
abstract class AbstractRdProjectViewDndAction (
    val targetId: Int,
    val actionType: RdDndActionType,
    val orderType: RdDndOrderType?
) : IPrintable {
    companion object : IAbstractDeclaration<AbstractRdProjectViewDndAction> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractRdProjectViewDndAction {
            val objectStartPosition = buffer.position
            val targetId = buffer.readInt()
            val actionType = buffer.readEnum<RdDndActionType>()
            val orderType = buffer.readNullable { buffer.readEnum<RdDndOrderType>() }
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractRdProjectViewDndAction_Unknown(targetId, actionType, orderType, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractRdProjectViewDndAction (")
        printer.indent {
            print("targetId = "); targetId.print(printer); println()
            print("actionType = "); actionType.print(printer); println()
            print("orderType = "); orderType.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A AbstractRdProjectViewDndAction subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class AbstractRdProjectViewDndAction_Unknown (
    targetId: Int,
    actionType: RdDndActionType,
    orderType: RdDndOrderType?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractRdProjectViewDndAction(targetId, actionType, orderType), IUnknownInstance {
    companion object : IMarshaller<AbstractRdProjectViewDndAction_Unknown> {
        override val _type: KClass<AbstractRdProjectViewDndAction_Unknown> = AbstractRdProjectViewDndAction_Unknown::class
        override val id: RdId get() = RdId(-8427600564819845024L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractRdProjectViewDndAction_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractRdProjectViewDndAction_Unknown) {
            buffer.writeInt(value.targetId)
            buffer.writeEnum(value.actionType)
            buffer.writeNullable(value.orderType) { buffer.writeEnum(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
