/*
 * An immutable value that pairs a document id with a text range. Its companion marshaller writes
 * documentId and then range, and read takes them back in that order. Unlike the bindable model, no
 * entity id is written, and equality comes from the data class fields. print shows both fields in
 * an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class CodeVisionProviderClickedArguments (
    val documentId: RdDocumentId,
    val range: RdTextRange
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeVisionProviderClickedArguments> {
        override val _type: KClass<CodeVisionProviderClickedArguments> = CodeVisionProviderClickedArguments::class
        override val id: RdId get() = RdId(8771287967062190536L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionProviderClickedArguments  {
            // The order here must mirror write: the document id with its polymorphic type
            // information comes first, then the range in RdTextRange's fixed format. Swapping
            // either side would misread the buffer.
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId)
            val range = RdTextRange.read(ctx, buffer)
            return CodeVisionProviderClickedArguments(documentId, range)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionProviderClickedArguments)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.range)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeVisionProviderClickedArguments (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
}
