/*
 * Describes a drop of client-side files onto a target in the project tree. It holds the list of
 * remote file addresses, plus the target id, action type and optional order type handed to
 * AbstractRdProjectViewDndAction. The companion marshaller writes the inherited fields first and
 * the file list last, and read rebuilds the object from that order. equals, hashCode and print
 * cover all four values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Files dragged from the client file system onto the backend tree.
 */
class DndFileFromClientFsToBackend (
    val remoteFiles: List<com.jetbrains.rd.ide.model.RemoteFileAddress>,
    targetId: Int,
    actionType: RdDndActionType,
    orderType: RdDndOrderType?
) : AbstractRdProjectViewDndAction(targetId, actionType, orderType) {
    companion object : IMarshaller<DndFileFromClientFsToBackend> {
        override val _type: KClass<DndFileFromClientFsToBackend> = DndFileFromClientFsToBackend::class
        override val id: RdId get() = RdId(-2898144048066288866L)

        /**
         * The constructor takes remoteFiles first, but the wire order is targetId, actionType,
         * orderType and then the list. The reads follow the wire, and the arguments are reordered
         * only at the constructor call.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DndFileFromClientFsToBackend {
            val targetId = buffer.readInt()
            val actionType = buffer.readEnum<RdDndActionType>()
            val orderType = buffer.readNullable { buffer.readEnum<RdDndOrderType>() }
            // Each element is decoded by RemoteFileAddress's own marshaller; the list keeps the
            // sender's order and may be empty.
            val remoteFiles = buffer.readList { com.jetbrains.rd.ide.model.RemoteFileAddress.read(ctx, buffer) }
            return DndFileFromClientFsToBackend(remoteFiles, targetId, actionType, orderType)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DndFileFromClientFsToBackend) {
            buffer.writeInt(value.targetId)
            buffer.writeEnum(value.actionType)
            // Enums are written with writeEnum, and the optional order type goes behind a
            // nullability marker, so a null orderType writes only the marker.
            buffer.writeNullable(value.orderType) { buffer.writeEnum(it) }
            buffer.writeList(value.remoteFiles) { v -> com.jetbrains.rd.ide.model.RemoteFileAddress.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DndFileFromClientFsToBackend

        if (targetId != other.targetId) return false
        if (actionType != other.actionType) return false
        if (orderType != other.orderType) return false
        // List equality is element by element and order sensitive, so the same files in another
        // order make the actions unequal.
        if (remoteFiles != other.remoteFiles) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + targetId.hashCode()
        __r = __r*31 + actionType.hashCode()
        __r = __r*31 + (orderType?.hashCode() ?: 0)
        __r = __r*31 + remoteFiles.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DndFileFromClientFsToBackend (")
        printer.indent {
            print("targetId = "); targetId.print(printer); println()
            print("actionType = "); actionType.print(printer); println()
            print("orderType = "); orderType.print(printer); println()
            print("remoteFiles = "); remoteFiles.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
