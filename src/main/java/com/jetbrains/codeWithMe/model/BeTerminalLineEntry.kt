/*
 * Pairs a piece of terminal text with the style that applies to it, and supplies the marshaller
 * that BeTerminalLine uses for each of its elements. write emits the text string and then hands
 * the style to BeTerminalEntryStyle's marshaller. read consumes the two fields in the same order.
 * The entry's byte layout is therefore the string followed directly by the style's flags, colors
 * and mask.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class BeTerminalLineEntry (
    val text: String, 
    val style: BeTerminalEntryStyle
) : IPrintable {
    
    companion object : IMarshaller<BeTerminalLineEntry> {
        override val _type: KClass<BeTerminalLineEntry> = BeTerminalLineEntry::class
        override val id: RdId get() = RdId(-1684102383525335892)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalLineEntry  {
            // The text precedes the style in the buffer, so this read must stay first to match
            // write.
            val text = buffer.readString()
            val style = BeTerminalEntryStyle.read(ctx, buffer)
            return BeTerminalLineEntry(text, style)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalLineEntry)  {
            buffer.writeString(value.text)
            // The style is non-nullable, so no presence flag is written before it, unlike the
            // nullable colors inside it.
            BeTerminalEntryStyle.write(ctx, buffer, value.style)
        }
        
        
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTerminalLineEntry (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("style = "); style.print(printer); println()
        }
        printer.print(")")
    }
}
