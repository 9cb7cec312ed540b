/*
 * Describes how one run of terminal text is styled: an optional foreground color, an optional
 * background color and an integer options mask. The companion object is the marshaller that moves
 * the style through an rd framework buffer. write emits foreground, then background, then the
 * mask, and read consumes them in exactly that order, so the two methods must change together.
 * print writes each field on its own line inside an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class BeTerminalEntryStyle (
    val foreground: BeTerminalColor?, 
    val background: BeTerminalColor?, 
    val optionsMask: Int
) : IPrintable {
    
    /**
     * Because the companion is the marshaller, other model types call BeTerminalEntryStyle.read
     * and write directly to embed a style.
     */
    companion object : IMarshaller<BeTerminalEntryStyle> {
        override val _type: KClass<BeTerminalEntryStyle> = BeTerminalEntryStyle::class
        /**
         * The getter builds a new RdId from the same fixed constant on every access.
         */
        override val id: RdId get() = RdId(3132877697020324433)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalEntryStyle  {
            // each nullable color is prefixed with a presence flag
            val foreground = if (buffer.readBoolean()) BeTerminalColor.read(ctx, buffer) else null
            val background = if (buffer.readBoolean()) BeTerminalColor.read(ctx, buffer) else null
            // The mask comes after both colors, so it is read only once any present color payloads
            // have been consumed.
            val optionsMask = buffer.readInt()
            return BeTerminalEntryStyle(foreground, background, optionsMask)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalEntryStyle)  {
            // writeNullable writes the presence flag that read checks, and it writes the color
            // payload only when the color is non-null.
            buffer.writeNullable(value.foreground) { BeTerminalColor.write(ctx, buffer, it) }
            buffer.writeNullable(value.background) { BeTerminalColor.write(ctx, buffer, it) }
            // The mask is written as a raw int, and no code here interprets its bits.
            buffer.writeInt(value.optionsMask)
        }
        
        
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTerminalEntryStyle (")
        printer.indent {
            print("foreground = "); foreground.print(printer); println()
            print("background = "); background.print(printer); println()
            print("optionsMask = "); optionsMask.print(printer); println()
        }
        printer.print(")")
    }
}
