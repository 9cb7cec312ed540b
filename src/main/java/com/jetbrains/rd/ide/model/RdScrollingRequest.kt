/*
 * Carries a ScrollingInfo for the editor named by editorId, which the RdTransparentEditorChange
 * base holds. The marshaller writes editorId first and info second, even though the constructor
 * lists info first; read must keep that order and then pass the values back in constructor order.
 * Equality, hashing and printing use both fields, and toString reuses print on a single-line
 * printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdScrollingRequest (
    val info: ScrollingInfo,
    editorId: TextControlId
) : RdTransparentEditorChange(editorId) {
    //companion
    
    companion object : IMarshaller<RdScrollingRequest> {
        override val _type: KClass<RdScrollingRequest> = RdScrollingRequest::class
        override val id: RdId get() = RdId(1425846137826829983L)
        
        /**
         * Reads editorId before info to mirror write; both methods must change together if the
         * wire layout changes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScrollingRequest {
            val editorId = TextControlId.read(ctx, buffer)
            val info = ScrollingInfo.read(ctx, buffer)
            return RdScrollingRequest(info, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScrollingRequest)  {
            TextControlId.write(ctx, buffer, value.editorId)
            ScrollingInfo.write(ctx, buffer, value.info)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdScrollingRequest
        
        if (info != other.info) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Info is hashed first, so the result is 31*info.hashCode() + editorId.hashCode(); for
        // example, hashes 3 and 4 give 97.
        __r = __r*31 + info.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdScrollingRequest (")
        printer.indent {
            print("info = "); info.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // The printer is set up with singleLine() before print fills it, and its text becomes the
        // result.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
