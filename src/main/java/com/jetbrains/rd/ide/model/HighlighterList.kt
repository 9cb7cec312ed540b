/*
 * Wraps a list of HighlighterElement values so the whole list can travel over the rd protocol as
 * one value. Its companion marshaller hands each element to HighlighterElement's own read and
 * write, passing the same context. A PrettyPrinter-based print method renders the list for
 * debugging.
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

data class HighlighterList (
    val elements: List<HighlighterElement>
) : IPrintable {
    
    companion object : IMarshaller<HighlighterList> {
        override val _type: KClass<HighlighterList> = HighlighterList::class
        /**
         * A fixed constant that tags this type on the wire. It differs from the id used by the
         * Long list type, so the two are never confused.
         */
        override val id: RdId get() = RdId(276019497559160844L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterList {
            // Each item is decoded by HighlighterElement.read with the shared ctx, so the element
            // format is owned by that type. The items are read in the order write produced them.
            val elements = buffer.readList { HighlighterElement.read(ctx, buffer) }
            return HighlighterList(elements)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterList)  {
            // Passing the same ctx to every element keeps any context-dependent state, such as
            // intern roots, consistent across the list.
            buffer.writeList(value.elements) { v -> HighlighterElement.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlighterList (")
        printer.indent {
            print("elements = "); elements.print(printer); println()
        }
        printer.print(")")
    }
}
