/*
 * Groups a text control identifier with a list of usage occurrences, and passes each nested value
 * to its own type's read and write. Writing puts out the control id and then the list, and reading
 * takes them back in that same order. The element encoding comes entirely from RdLightUsage.
 * equals and hashCode compare both fields, and print nests each value's own printed output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdHighlights (
    val textControlId: TextControlId,
    val occurrences: List<RdLightUsage>
) : IPrintable {
    
    companion object : IMarshaller<RdHighlights> {
        override val _type: KClass<RdHighlights> = RdHighlights::class
        override val id: RdId get() = RdId(-1313697111877603900)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHighlights  {
            // TextControlId must read exactly what its write produced, so that the list read next
            // starts at the right buffer position.
            val textControlId = TextControlId.read(ctx, buffer)
            // The lambda runs once per element, and each call decodes one RdLightUsage from the
            // same buffer.
            val occurrences = buffer.readList { RdLightUsage.read(ctx, buffer) }
            return RdHighlights(textControlId, occurrences)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHighlights)  {
            TextControlId.write(ctx, buffer, value.textControlId)
            // Each element is written by RdLightUsage, matching the per-element read above.
            buffer.writeList(value.occurrences) { v -> RdLightUsage.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdHighlights
        
        if (textControlId != other.textControlId) return false
        // List equality is element by element and depends on order, so the same occurrences in
        // another order compare unequal.
        if (occurrences != other.occurrences) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + textControlId.hashCode()
        // The list hash also depends on element order, which keeps it consistent with equals.
        __r = __r*31 + occurrences.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHighlights (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
            print("occurrences = "); occurrences.print(printer); println()
        }
        printer.print(")")
    }
}
