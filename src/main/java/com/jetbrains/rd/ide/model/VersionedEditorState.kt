/*
 * Pairs a document's versioned text with its versioned carets as one immutable value that can be
 * sent over the rd protocol. The companion marshaller writes the text first and the carets second,
 * handing each part to that part's own marshaller. Read consumes the parts in the same order, so
 * both ends must keep that order. Equality, hashing and pretty printing all use the same two
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class VersionedEditorState (
    val documentText: VersionedText,
    val editorCarets: VersionedCarets
) : IPrintable {
    //companion
    
    companion object : IMarshaller<VersionedEditorState> {
        override val _type: KClass<VersionedEditorState> = VersionedEditorState::class
        
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so the
         * identifier never changes.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(1494132426016968672)
        
        /**
         * Read order must mirror write order, text then carets; swapping the two calls would
         * misparse the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedEditorState  {
            val documentText = VersionedText.read(ctx, buffer)
            val editorCarets = VersionedCarets.read(ctx, buffer)
            return VersionedEditorState(documentText, editorCarets)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedEditorState)  {
            VersionedText.write(ctx, buffer, value.documentText)
            VersionedCarets.write(ctx, buffer, value.editorCarets)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of any other
        // class is never equal to this one.
        if (other?.javaClass != javaClass) return false
        
        other as VersionedEditorState
        
        if (documentText != other.documentText) return false
        if (editorCarets != other.editorCarets) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash starts at 0 and becomes 31 times the text hash plus the carets hash; for
        // example, hashes 2 and 5 give 67.
        var __r = 0
        __r = __r*31 + documentText.hashCode()
        __r = __r*31 + editorCarets.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("VersionedEditorState (")
        printer.indent {
            print("documentText = "); documentText.print(printer); println()
            print("editorCarets = "); editorCarets.print(printer); println()
        }
        printer.print(")")
    }
}
