/*
 * Represents one terminal line as an ordered list of styled text entries, with an rd framework
 * marshaller in its companion. write hands each entry to BeTerminalLineEntry's marshaller through
 * writeList, and read rebuilds the list with readList and BeTerminalLineEntry.read. The wire
 * format of each element is therefore set entirely by BeTerminalLineEntry. print dumps the whole
 * list inside an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class BeTerminalLine (
    val entries: List<BeTerminalLineEntry>
) : IPrintable {
    
    companion object : IMarshaller<BeTerminalLine> {
        override val _type: KClass<BeTerminalLine> = BeTerminalLine::class
        override val id: RdId get() = RdId(8152882375788452710)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalLine  {
            // Entries come back in the order they were written; an empty list gives a line with no
            // entries.
            val entries = buffer.readList { BeTerminalLineEntry.read(ctx, buffer) }
            return BeTerminalLine(entries)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalLine)  {
            // Each element v is marshalled in full before the next one is written.
            buffer.writeList(value.entries) { v -> BeTerminalLineEntry.write(ctx, buffer, v) }
        }
        
        
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTerminalLine (")
        printer.indent {
            print("entries = "); entries.print(printer); println()
        }
        printer.print(")")
    }
}
