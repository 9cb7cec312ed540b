/*
 * Editor change that carries an RdOpenFileDescriptor plus the editorId handed to the
 * RdEditorChange base. Its marshaller writes the editor id before the descriptor, the reverse of
 * constructor order. Read consumes them in that same wire order, then calls the constructor with
 * the descriptor first. Equality and hashing use both values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRequestFocusRequest (
    val descriptor: RdOpenFileDescriptor,
    editorId: TextControlId
) : RdEditorChange(editorId) {
    //companion
    
    companion object : IMarshaller<RdRequestFocusRequest> {
        override val _type: KClass<RdRequestFocusRequest> = RdRequestFocusRequest::class
        override val id: RdId get() = RdId(-6061670878149313311L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequestFocusRequest  {
            // Wire order is editorId then descriptor, and the arguments are swapped back into
            // constructor order below.
            val editorId = TextControlId.read(ctx, buffer)
            val descriptor = RdOpenFileDescriptor.read(ctx, buffer)
            return RdRequestFocusRequest(descriptor, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequestFocusRequest)  {
            // This must stay in step with read: editor id first, then the descriptor.
            TextControlId.write(ctx, buffer, value.editorId)
            RdOpenFileDescriptor.write(ctx, buffer, value.descriptor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRequestFocusRequest
        
        if (descriptor != other.descriptor) return false
        // editorId is inherited from the base class, so equality also depends on that field.
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The descriptor hash is folded in first, so the result is descriptor.hashCode()*31 +
        // editorId.hashCode().
        __r = __r*31 + descriptor.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequestFocusRequest (")
        printer.indent  {
            print("descriptor = "); descriptor.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
