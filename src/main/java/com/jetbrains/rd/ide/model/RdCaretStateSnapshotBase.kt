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

/**
 * The whole caret state of an editor at one time.
 */
abstract class RdCaretStateSnapshotBase (
    val state: RdCaretState,
    editorId: TextControlId
) : RdSelectionChangeBase(editorId) {
    companion object : IAbstractDeclaration<RdCaretStateSnapshotBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCaretStateSnapshotBase {
            val objectStartPosition = buffer.position
            val editorId = TextControlId.read(ctx, buffer)
            val state = RdCaretState.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdCaretStateSnapshotBase_Unknown(editorId, state, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdCaretStateSnapshotBase (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("state = "); state.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdCaretStateSnapshotBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdCaretStateSnapshotBase_Unknown (
    editorId: TextControlId,
    state: RdCaretState,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdCaretStateSnapshotBase(state, editorId), IUnknownInstance {
    companion object : IMarshaller<RdCaretStateSnapshotBase_Unknown> {
        override val _type: KClass<RdCaretStateSnapshotBase_Unknown> = RdCaretStateSnapshotBase_Unknown::class
        override val id: RdId get() = RdId(2295156798365187439L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateSnapshotBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateSnapshotBase_Unknown) {
            TextControlId.write(ctx, buffer, value.editorId)
            RdCaretState.write(ctx, buffer, value.state)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
