/*
 * Represents a popup window context anchored at an integer editor offset, and provides the
 * marshaller that writes and reads that offset as a single int. Like the field-less default
 * context, it extends RdPopupWindowContextBase. Two instances are equal only when they have the
 * same concrete class and the same offset.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditorOffsetPopupWindowContext (
    val editorOffset: Int
) : RdPopupWindowContextBase()  {
    
    companion object : IMarshaller<RdEditorOffsetPopupWindowContext> {
        override val id: RdId get() = RdId(6194556035087489496)
        
        override val _type: KClass<RdEditorOffsetPopupWindowContext> = RdEditorOffsetPopupWindowContext::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorOffsetPopupWindowContext {
            // Reads back the one int that write emits. No range check is applied, so any int
            // value, including a negative one, is passed to the constructor unchanged.
            val editorOffset = buffer.readInt()
            return RdEditorOffsetPopupWindowContext(editorOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorOffsetPopupWindowContext) {
            buffer.writeInt(value.editorOffset)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a context of another kind never equals this one, even
        // if it carries the same offset.
        if (other?.javaClass != javaClass) return false
        
        other as RdEditorOffsetPopupWindowContext
        if (editorOffset != other.editorOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just the offset's hash, and Int.hashCode returns the
        // value itself, so offset 42 hashes to 42.
        __r = __r*31 + editorOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorOffsetPopupWindowContext (")
        printer.indent {
            print("editorOffset = "); editorOffset.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Runs print on a single-line PrettyPrinter, so the offset appears in one short string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
