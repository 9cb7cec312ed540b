/*
 * Describes one text change of a document and carries it across the wire through the companion. It
 * holds offsets, old and new text, a modification kind, the document length before the change and
 * optional full text. The documentId from the base class is written first, before every own field,
 * even though the constructor takes it last, so read and write must keep that layout in step. The
 * two optional fields go through readNullable and writeNullable. Equality, hashing and printing
 * cover the same nine values, and each treats null as a value of its own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One edit of a document: oldText at offset replaced by newText (moveOffset for a move), the document length before it and, when sent, the whole text after it.
 */
class RdDocumentChange (
    val offset: Int,
    val moveOffset: Int,
    val newText: String,
    val oldText: String,
    val modificationKind: RdTextModificationKind,
    val oldDocumentLength: Int,
    val text: String?,
    val isWholeTextReplaced: Boolean?,
    documentId: RdDocumentId
) : RdDocumentChangeBase(documentId) {
    companion object : IMarshaller<RdDocumentChange> {
        override val _type: KClass<RdDocumentChange> = RdDocumentChange::class
        override val id: RdId get() = RdId(-3760918141600716368L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentChange {
            // The document id is read polymorphically, so any RdDocumentId subtype can come back
            // here, including one kept only as raw bytes.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val offset = buffer.readInt()
            val moveOffset = buffer.readInt()
            val newText = buffer.readString()
            val oldText = buffer.readString()
            val modificationKind = buffer.readEnum<RdTextModificationKind>()
            val oldDocumentLength = buffer.readInt()
            // text and isWholeTextReplaced may each be null independently of the other; null
            // survives the round trip through the readNullable and writeNullable pair.
            val text = buffer.readNullable { buffer.readString() }
            val isWholeTextReplaced = buffer.readNullable { buffer.readBool() }
            // Arguments follow the constructor order, which differs from the wire order:
            // documentId is read first but passed last.
            return RdDocumentChange(offset, moveOffset, newText, oldText, modificationKind, oldDocumentLength, text, isWholeTextReplaced, documentId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentChange) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.moveOffset)
            buffer.writeString(value.newText)
            buffer.writeString(value.oldText)
            buffer.writeEnum(value.modificationKind)
            buffer.writeInt(value.oldDocumentLength)
            // The nullable writers must stay in the same order as the two readNullable calls in
            // read, text first.
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeNullable(value.isWholeTextReplaced) { buffer.writeBool(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so two changes are equal only when both are
        // RdDocumentChange and all nine values match, documentId included.
        if (other == null || other::class != this::class) return false

        other as RdDocumentChange

        if (documentId != other.documentId) return false
        if (offset != other.offset) return false
        if (moveOffset != other.moveOffset) return false
        if (newText != other.newText) return false
        if (oldText != other.oldText) return false
        if (modificationKind != other.modificationKind) return false
        if (oldDocumentLength != other.oldDocumentLength) return false
        if (text != other.text) return false
        if (isWholeTextReplaced != other.isWholeTextReplaced) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + moveOffset.hashCode()
        __r = __r*31 + newText.hashCode()
        __r = __r*31 + oldText.hashCode()
        __r = __r*31 + modificationKind.hashCode()
        __r = __r*31 + oldDocumentLength.hashCode()
        // Each null optional adds 0 in place of its hash: with both null, the last two steps only
        // multiply the running value by 31 twice.
        __r = __r*31 + (text?.hashCode() ?: 0)
        __r = __r*31 + (isWholeTextReplaced?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentChange (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("moveOffset = "); moveOffset.print(printer); println()
            print("newText = "); newText.print(printer); println()
            print("oldText = "); oldText.print(printer); println()
            print("modificationKind = "); modificationKind.print(printer); println()
            print("oldDocumentLength = "); oldDocumentLength.print(printer); println()
            print("text = "); text.print(printer); println()
            print("isWholeTextReplaced = "); isWholeTextReplaced.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
