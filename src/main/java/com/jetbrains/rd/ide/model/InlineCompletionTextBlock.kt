/*
 * Holds one piece of inline completion text together with its IdeaTextAttributes. Its companion
 * acts as the marshaller, writing the text first and the attributes second, and reading them back
 * in the same order. print writes an indented dump of both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InlineCompletionTextBlock (
    val text: String,
    val attributes: IdeaTextAttributes
) : IPrintable {
    
    companion object : IMarshaller<InlineCompletionTextBlock> {
        override val _type: KClass<InlineCompletionTextBlock> = InlineCompletionTextBlock::class
        /**
         * This is the same RdId that InlineCompletionModel registers for this class name.
         */
        override val id: RdId get() = RdId(-9099216831068232008L)
        
        /**
         * The read order must mirror write: the string comes first, then the attributes through
         * their own marshaller. Reading them in a different order would misread the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineCompletionTextBlock  {
            val text = buffer.readString()
            val attributes = IdeaTextAttributes.read(ctx, buffer)
            return InlineCompletionTextBlock(text, attributes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineCompletionTextBlock)  {
            buffer.writeString(value.text)
            IdeaTextAttributes.write(ctx, buffer, value.attributes)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlineCompletionTextBlock (")
        // Inside indent, the bare print and println calls resolve to the printer, so each field
        // lands on its own indented line.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
        }
        printer.print(")")
    }
}
