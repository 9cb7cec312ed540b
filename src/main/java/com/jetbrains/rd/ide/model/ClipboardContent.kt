/*
 * Carries clipboard text together with a flag named internal, and marshals the pair as a string
 * followed by a bool. The companion's write and read handle the two fields in the same order and
 * share no state. Equality, hashing and printing all include both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClipboardContent (
    val text: String,
    val internal: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ClipboardContent> {
        override val _type: KClass<ClipboardContent> = ClipboardContent::class
        override val id: RdId get() = RdId(4968083655340677174)
        
        /**
         * The string must be read before the bool because write emits them in that order, and the
         * buffer holds no field tags to sort them by.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClipboardContent = ClipboardContent(
            buffer.readString(),
            buffer.readBool()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClipboardContent)  {
            buffer.writeString(value.text)
            buffer.writeBool(value.internal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ClipboardContent
        
        if (text != other.text) return false
        if (internal != other.internal) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + text.hashCode()
        // Example: for a text hash of 7 and internal true, whose Boolean hash is 1231, the result
        // is (0*31+7)*31+1231 = 1448.
        __r = __r*31 + internal.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClipboardContent (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("internal = "); internal.print(printer); println()
        }
        printer.print(")")
    }
}
