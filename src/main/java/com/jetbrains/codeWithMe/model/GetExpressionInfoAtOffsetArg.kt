/*
 * Carries a document identifier, an offset and a flag saying whether side effects are allowed, so
 * they can travel over an rd protocol connection. The companion marshaller writes the fields in a
 * fixed order: the polymorphic document id, then the Int offset, then the Boolean flag. read
 * consumes them in that same order, so changing one side without the other misaligns every later
 * byte in the buffer. print renders the fields as an indented, human-readable block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetExpressionInfoAtOffsetArg (
    val documentId: RdDocumentId,
    val offset: Int,
    val sideEffectsAllowed: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetExpressionInfoAtOffsetArg> {
        override val _type: KClass<GetExpressionInfoAtOffsetArg> = GetExpressionInfoAtOffsetArg::class
        /**
         * A fresh RdId is built on each access from a fixed value that both peers must agree on
         * for this type.
         */
        override val id: RdId get() = RdId(2629427885036962183)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetExpressionInfoAtOffsetArg {
            // readPolymorphic pairs with writePolymorphic in write, so the concrete RdDocumentId
            // subtype that was written is restored rather than only the base type.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId.Companion)
            val offset = buffer.readInt()
            val sideEffectsAllowed = buffer.readBool()
            return GetExpressionInfoAtOffsetArg(documentId, offset, sideEffectsAllowed)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetExpressionInfoAtOffsetArg)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.offset)
            buffer.writeBool(value.sideEffectsAllowed)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetExpressionInfoAtOffsetArg (")
        // Inside the indent lambda, print and println go to the printer, so each field appears on
        // its own indented line.
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("sideEffectsAllowed = "); sideEffectsAllowed.print(printer); println()
        }
        printer.print(")")
    }
}
