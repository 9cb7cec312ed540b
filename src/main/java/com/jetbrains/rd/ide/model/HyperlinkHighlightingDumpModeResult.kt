/*
 * A HyperlinkHighlightingResultBase variant that holds only a message string, which its companion
 * marshaller serializes as a single string. equals, hashCode and print all work on that one field,
 * and toString reuses print through a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HyperlinkHighlightingDumpModeResult (
    val message: String
) : HyperlinkHighlightingResultBase() {
    //companion
    
    companion object : IMarshaller<HyperlinkHighlightingDumpModeResult> {
        override val _type: KClass<HyperlinkHighlightingDumpModeResult> = HyperlinkHighlightingDumpModeResult::class
        /**
         * Must equal the id passed for this class in
         * HyperlinkHighlightingModel.registerSerializersCore, which registers the marshaller under
         * that key.
         */
        override val id: RdId get() = RdId(-3696164666805102859L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkHighlightingDumpModeResult {
            val message = buffer.readString()
            return HyperlinkHighlightingDumpModeResult(message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkHighlightingDumpModeResult)  {
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as HyperlinkHighlightingDumpModeResult
        
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Equals 0*31 plus the message's hash, so two results with equal messages hash alike.
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HyperlinkHighlightingDumpModeResult (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
