/*
 * RdTerminalSize holds terminal dimensions as two Ints. Its marshaller writes width and then
 * height with no id or length prefix, and read takes them back in the same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class it compares by width and height, so two sizes with equal numbers are equal.
 */
data class RdTerminalSize (
    val width: Int,
    val height: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdTerminalSize> {
        override val _type: KClass<RdTerminalSize> = RdTerminalSize::class
        override val id: RdId = RdId(-7782409270489342238)
        
        /**
         * No bounds are checked, so zero or negative values are passed through unchanged; for
         * example, bytes written for (80, 24) read back as width 80 and height 24.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTerminalSize  {
            val width = buffer.readInt()
            val height = buffer.readInt()
            return RdTerminalSize(width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTerminalSize)  {
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTerminalSize (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
