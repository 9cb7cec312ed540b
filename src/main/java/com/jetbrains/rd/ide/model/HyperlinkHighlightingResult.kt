/*
 * A HyperlinkHighlightingResultBase variant holding an RdTextRange and a docInfo string. Its
 * companion marshaller writes the range with RdTextRange's own marshaller and then the string, and
 * read restores them in that order. equals, hashCode and print use both fields, and toString
 * formats them on one line through print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HyperlinkHighlightingResult (
    val textRange: RdTextRange,
    val docInfo: String
) : HyperlinkHighlightingResultBase() {
    //companion
    
    companion object : IMarshaller<HyperlinkHighlightingResult> {
        override val _type: KClass<HyperlinkHighlightingResult> = HyperlinkHighlightingResult::class
        /**
         * Must stay equal to the id registered for this class in HyperlinkHighlightingModel.
         */
        override val id: RdId get() = RdId(-3794775778815847586L)
        
        /**
         * This order mirrors write. Reading docInfo before textRange would misalign every read
         * from the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkHighlightingResult {
            val textRange = RdTextRange.read(ctx, buffer)
            val docInfo = buffer.readString()
            return HyperlinkHighlightingResult(textRange, docInfo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkHighlightingResult)  {
            RdTextRange.write(ctx, buffer, value.textRange)
            buffer.writeString(value.docInfo)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as HyperlinkHighlightingResult
        
        if (textRange != other.textRange) return false
        if (docInfo != other.docInfo) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For a range hashing to 3 and docInfo hashing to 4, the result is 3*31+4=97.
        __r = __r*31 + textRange.hashCode()
        __r = __r*31 + docInfo.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HyperlinkHighlightingResult (")
        printer.indent {
            print("textRange = "); textRange.print(printer); println()
            print("docInfo = "); docInfo.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
