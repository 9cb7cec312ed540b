/*
 * Carries a full-text replacement for one document: the new text plus the version it belongs to.
 * The companion marshaller writes and reads the fields in one fixed wire order: documentId, text,
 * version. This order differs from the constructor order. equals, hashCode and print all cover the
 * same three fields, including the inherited documentId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Sets the whole text of a document at a version.
 */
class RdResetDocumentChange (
    val text: String,
    val version: RdDocumentVersion,
    documentId: RdDocumentId
) : RdDocumentChangeBase(documentId) {
    companion object : IMarshaller<RdResetDocumentChange> {
        override val _type: KClass<RdResetDocumentChange> = RdResetDocumentChange::class
        override val id: RdId get() = RdId(5495804829715613173L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdResetDocumentChange {
            // The read order must match write exactly. documentId is read polymorphically, so its
            // concrete subtype is decoded along with it.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val text = buffer.readString()
            val version = RdDocumentVersion.read(ctx, buffer)
            return RdResetDocumentChange(text, version, documentId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdResetDocumentChange) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeString(value.text)
            RdDocumentVersion.write(ctx, buffer, value.version)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance never equals one of a different class,
        // even when the fields match.
        if (other == null || other::class != this::class) return false

        other as RdResetDocumentChange

        if (documentId != other.documentId) return false
        if (text != other.text) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Folds each field hash as r*31+h. With field hashes a, b and c the result is
        // (a*31+b)*31+c, wrapping on Int overflow.
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + version.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdResetDocumentChange (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("text = "); text.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
