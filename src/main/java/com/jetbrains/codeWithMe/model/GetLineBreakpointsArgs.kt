/*
 * Pairs a text control identifier with a line number so both can be sent over an rd protocol
 * connection. write emits the control id through TextControlId's own marshaller and then the Int
 * line, and read pulls them back in the same order. Unlike the document id in the expression-info
 * argument, the control id is written with no polymorphic type tag.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetLineBreakpointsArgs (
    val textControlId: TextControlId,
    val line: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetLineBreakpointsArgs> {
        override val _type: KClass<GetLineBreakpointsArgs> = GetLineBreakpointsArgs::class
        override val id: RdId get() = RdId(8563938651213490376)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLineBreakpointsArgs {
            // No type tag is read here, so both sides must treat this field as exactly
            // TextControlId; a reordering in write would shift the Int that follows.
            val textControlId = TextControlId.read(ctx, buffer)
            val line = buffer.readInt()
            return GetLineBreakpointsArgs(textControlId, line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLineBreakpointsArgs)  {
            TextControlId.write(ctx, buffer, value.textControlId)
            buffer.writeInt(value.line)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetLineBreakpointsArgs (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
            // The line number is printed as the raw Int, with no conversion applied.
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
}
