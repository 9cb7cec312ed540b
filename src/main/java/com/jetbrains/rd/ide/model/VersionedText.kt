/*
 * Holds a document's full text together with the document version it belongs to, as one immutable
 * value for the rd protocol. The companion marshaller writes the text as a string and then writes
 * the version through RdDocumentVersion's marshaller. Read consumes the two fields in that same
 * order. Equality and the hash code compare both fields, so the same text at two different
 * versions counts as two different values.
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

data class VersionedText (
    val text: String,
    val documentVersion: RdDocumentVersion
) : IPrintable {
    //companion
    
    companion object : IMarshaller<VersionedText> {
        override val _type: KClass<VersionedText> = VersionedText::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-620372024433729551)
        
        /**
         * The buffer holds the text followed by the version, and this must stay in step with
         * write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedText  {
            val text = buffer.readString()
            val documentVersion = RdDocumentVersion.read(ctx, buffer)
            return VersionedText(text, documentVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedText)  {
            buffer.writeString(value.text)
            RdDocumentVersion.write(ctx, buffer, value.documentVersion)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as VersionedText
        
        if (text != other.text) return false
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With a text hash of 7 and a version hash of 3, the result is 7*31+3 = 220.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("VersionedText (")
        printer.indent {
            // text.print is the string extension imported from rd's string utilities, not a member
            // of String.
            print("text = "); text.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }
}
