/*
 * Describes a failed load: the frame, an integer error code, and two strings holding the error
 * text and the failed URL. The companion marshaller writes the frame, the code and then both
 * strings, and read takes them back in the same order, so adding or reordering a field means
 * editing both methods alike. equals checks each field with ==, which compares string contents,
 * and hashCode folds the same four values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefOnLoadErrorEvent (
 val frame: RdCefFrame,
 val errorCode: Int,
 val errorText: String,
 val failedUrl: String
 ) : RdCefEvent() {
    companion object : IMarshaller<RdCefOnLoadErrorEvent> {
        override val _type: KClass<RdCefOnLoadErrorEvent> = RdCefOnLoadErrorEvent::class
        override val id: RdId get() = RdId(8189685935248135478)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefOnLoadErrorEvent  {
            val frame = RdCefFrame.read(ctx, buffer)
            val errorCode = buffer.readInt()
            // errorText is read before failedUrl to match write; both are Strings, so swapping
            // them would not fail but would silently exchange the two values.
            val errorText = buffer.readString()
            val failedUrl = buffer.readString()
            return RdCefOnLoadErrorEvent(frame, errorCode, errorText, failedUrl )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefOnLoadErrorEvent)  {
            RdCefFrame.write(ctx, buffer, value.frame)
            buffer.writeInt(value.errorCode)
            buffer.writeString(value.errorText)
            buffer.writeString(value.failedUrl)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCefOnLoadErrorEvent
        
        if (frame != other.frame) return false
        if (errorCode != other.errorCode) return false
        if (errorText != other.errorText) return false
        if (failedUrl != other.failedUrl) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Fields are folded in constructor order; because each step multiplies by 31, two events
        // that differ only by swapped strings usually hash differently.
        var __r = 0
        __r = __r*31 + frame.hashCode()
        __r = __r*31 + errorCode.hashCode()
        __r = __r*31 + errorText.hashCode()
        __r = __r*31 + failedUrl.hashCode()
        return __r
    }
    /**
     * Writes the class name, then each field as "name = value" inside an indented block, then a
     * closing parenthesis; toString reuses this output.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefOnLoadErrorEvent (")
        printer.indent {
            print("frame = "); frame.print(printer); println()
            print("errorCode = "); errorCode.print(printer); println()
            print("errorText = "); errorText.print(printer); println()
            print("failedUrl = "); failedUrl.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
