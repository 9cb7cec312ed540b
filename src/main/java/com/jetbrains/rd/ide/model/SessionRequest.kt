/*
 * Carries a request aimed at one text control at a character offset, with a flag for inline
 * documentation, and serializes it for the protocol. The companion's read and write walk the three
 * fields in the same fixed order: editor id, then offset, then flag. Changing the order on one
 * side without the other corrupts every field that follows. Equality and hashing use all three
 * fields.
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

data class SessionRequest (
    val editorId: TextControlId,
    val offset: Int,
    val forInlineDocumentation: Boolean = false
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SessionRequest> {
        override val _type: KClass<SessionRequest> = SessionRequest::class
        
        override val id: RdId get() = RdId(-225042821143281140L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionRequest {
            val editorId = TextControlId.read(ctx, buffer)
            val offset = buffer.readInt()
            // The flag is always present on the wire. The constructor default of false applies
            // only to Kotlin callers who leave it out.
            val forInlineDocumentation = buffer.readBool()
            return SessionRequest(editorId, offset, forInlineDocumentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionRequest) {
            TextControlId.write(ctx, buffer, value.editorId)
            // The offset is written as a raw Int with no range check, so negative values pass
            // through unchanged.
            buffer.writeInt(value.offset)
            buffer.writeBool(value.forInlineDocumentation)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SessionRequest
        
        if (editorId != other.editorId) return false
        if (offset != other.offset) return false
        if (forInlineDocumentation != other.forInlineDocumentation) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds the fields in with factor 31. For an editorId hash h, offset 5 and flag
        // true (hash 1231), the result is (h*31+5)*31+1231.
        __r = __r*31 + editorId.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + forInlineDocumentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SessionRequest (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("forInlineDocumentation = "); forInlineDocumentation.print(printer); println()
        }
        printer.print(")")
    }
}
