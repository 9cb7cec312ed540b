/*
 * Holds a list of Long values as a value type that can be sent over the rd protocol and printed
 * for debugging. The companion object is its marshaller: write puts the list on the buffer and
 * read rebuilds it from the same layout. The class itself only carries the list and renders it
 * through a PrettyPrinter.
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

data class HighlighterIdList (
    val elements: List<Long>
) : IPrintable {
    
    companion object : IMarshaller<HighlighterIdList> {
        override val _type: KClass<HighlighterIdList> = HighlighterIdList::class
        /**
         * The RdId is a fixed constant, rebuilt on each access, that tags this type in the
         * serialization registry. It is not derived from the class at runtime.
         */
        override val id: RdId get() = RdId(7000320122328174663L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterIdList {
            // Each element is read as a raw Long by the lambda, in the same order that write emits
            // them. Any change to one side must be mirrored on the other.
            val elements = buffer.readList { buffer.readLong() }
            return HighlighterIdList(elements)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterIdList)  {
            buffer.writeList(value.elements) { buffer.writeLong(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlighterIdList (")
        printer.indent {
            // Inside indent the block runs with the printer as receiver, so these print and
            // println calls go to the same printer.
            print("elements = "); elements.print(printer); println()
        }
        printer.print(")")
    }
}
