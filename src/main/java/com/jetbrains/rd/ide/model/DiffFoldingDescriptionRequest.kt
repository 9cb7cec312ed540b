/*
 * Pairs an editor's TextControlId with a line number as an immutable request value. The companion
 * marshaller passes the id to TextControlId's own marshaller and then writes the Int, and read
 * reverses this in the same order. print renders both fields for debug output.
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

data class DiffFoldingDescriptionRequest (
    val editorId: TextControlId,
    val lineNumber: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DiffFoldingDescriptionRequest> {
        override val _type: KClass<DiffFoldingDescriptionRequest> = DiffFoldingDescriptionRequest::class
        
        override val id: RdId get() = RdId(8465468313216844092)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffFoldingDescriptionRequest  {
            // The id comes first because write puts it first, and TextControlId.read consumes its
            // own bytes, so the Int after it can only be read once that call returns.
            val textControlId = TextControlId.read(ctx, buffer)
            val lineNumber = buffer.readInt()
            return DiffFoldingDescriptionRequest(textControlId, lineNumber)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffFoldingDescriptionRequest)  {
            TextControlId.write(ctx, buffer, value.editorId)
            // Written after the id, matching the order read expects.
            buffer.writeInt(value.lineNumber)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiffFoldingDescriptionRequest (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
        }
        printer.print(")")
    }
}
