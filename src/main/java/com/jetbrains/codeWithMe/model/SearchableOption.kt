/*
 * Holds one searchable option as an immutable value and moves it over an rd protocol buffer. The
 * companion marshaller writes the five fields in a fixed order, and read consumes them in that
 * same order to rebuild the value. The three nullable fields go through writeNullable and
 * readNullable. equals and hashCode use all five fields, and print renders each field on its own
 * indented line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SearchableOption (
    val text: kotlin.String,
    val path: kotlin.String?,
    val hit: kotlin.String?,
    val configurableId: kotlin.String,
    val configurableDisplayName: kotlin.String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SearchableOption> {
        override val _type: KClass<SearchableOption> = SearchableOption::class
        /**
         * Fixed identifier exposed as this marshaller's id, kept separate from any per-instance
         * data; both peers that exchange this type must use the same value.
         */
        override val id: RdId = RdId(7354621249693110346L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SearchableOption  {
            // The read order must match write exactly: text, path, hit, configurableId,
            // configurableDisplayName. Swapping two lines would misalign every field after them.
            val text = buffer.readString()
            // readNullable consumes the marker that writeNullable emits and calls readString only
            // when a value follows, so a null path comes back as null.
            val path = buffer.readNullable { buffer.readString() }
            val hit = buffer.readNullable { buffer.readString() }
            val configurableId = buffer.readString()
            val configurableDisplayName = buffer.readNullable { buffer.readString() }
            return SearchableOption(text, path, hit, configurableId, configurableDisplayName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchableOption)  {
            // Non-null strings are written directly, while nullable ones go through writeNullable,
            // which adds the marker that read checks.
            buffer.writeString(value.text)
            buffer.writeNullable(value.path) { buffer.writeString(it) }
            buffer.writeNullable(value.hit) { buffer.writeString(it) }
            buffer.writeString(value.configurableId)
            buffer.writeNullable(value.configurableDisplayName) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Rejects null and objects of any other class before the unchecked cast below.
        if (other == null || other::class != this::class) return false
        
        other as SearchableOption
        
        if (text != other.text) return false
        if (path != other.path) return false
        if (hit != other.hit) return false
        if (configurableId != other.configurableId) return false
        if (configurableDisplayName != other.configurableDisplayName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in declaration order as r = r*31 + h, using 0 for a null field. Equal
        // objects under equals therefore always get equal hashes; for example, nulls in all three
        // optional fields add 0 at each of those steps.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (path != null) path.hashCode() else 0
        __r = __r*31 + if (hit != null) hit.hashCode() else 0
        __r = __r*31 + configurableId.hashCode()
        __r = __r*31 + if (configurableDisplayName != null) configurableDisplayName.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SearchableOption (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("path = "); path.print(printer); println()
            print("hit = "); hit.print(printer); println()
            print("configurableId = "); configurableId.print(printer); println()
            print("configurableDisplayName = "); configurableDisplayName.print(printer); println()
        }
        printer.print(")")
    }
}
