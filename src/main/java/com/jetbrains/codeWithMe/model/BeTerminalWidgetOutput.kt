/*
 * Holds one chunk of terminal output text paired with a content type name, and serves as the
 * payload of the terminal widget's output signal. The companion marshaller writes text and then
 * contentTypeName as two strings, and read takes them back in the same order, so both sides must
 * keep that order.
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
 * A chunk of terminal output text together with the name of its content type.
 */
data class BeTerminalWidgetOutput (
    val text: String,
    val contentTypeName: String
) : IPrintable {
    companion object : IMarshaller<BeTerminalWidgetOutput> {
        override val _type: KClass<BeTerminalWidgetOutput> = BeTerminalWidgetOutput::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4329004326791886295)
        
        /**
         * Fields are read in the order write emits them. The context goes unused because both
         * fields are plain strings.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalWidgetOutput  {
            val text = buffer.readString()
            val contentTypeName = buffer.readString()
            return BeTerminalWidgetOutput(text, contentTypeName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalWidgetOutput) {
            buffer.writeString(value.text)
            buffer.writeString(value.contentTypeName)
        }
        
    }
    /**
     * Equality requires the exact same runtime class and then compares both fields. Two chunks
     * with identical text but different content type names are therefore unequal.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeTerminalWidgetOutput
        
        if (text != other.text) return false
        if (contentTypeName != other.contentTypeName) return false
        
        return true
    }
    /**
     * Combines the two field hashes with the multiplier 31. For example, if text hashes to 1 and
     * contentTypeName hashes to 2, the result is (0*31+1)*31+2 = 33.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + contentTypeName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTerminalWidgetOutput (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("contentTypeName = "); contentTypeName.print(printer); println()
        }
        printer.print(")")
    }
}
