/*
 * Extends the caret state snapshot base with its own marshaller, so a caret state and an editor id
 * can be sent and rebuilt as this exact type. The fields belong to the base class, and this class
 * adds serialization in state-then-editorId order, value equality, hashing and printing. Unlike
 * the other types here, it also overrides toString to reuse print in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Both constructor arguments go straight to the base class, which exposes them as state and
 * editorId.
 */
class RdInitialCaretStateSnapshot (
    state: RdCaretState,
    editorId: TextControlId
) : RdCaretStateSnapshotBase(state, editorId) {
    
    companion object : IMarshaller<RdInitialCaretStateSnapshot> {
        override val _type: KClass<RdInitialCaretStateSnapshot> = RdInitialCaretStateSnapshot::class
        override val id: RdId get() = RdId(-5685891334779453711)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdInitialCaretStateSnapshot  {
            // The state is decoded before the editor id, mirroring write.
            val state = RdCaretState.read(ctx, buffer)
            val editorId = TextControlId.read(ctx, buffer)
            return RdInitialCaretStateSnapshot(state, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdInitialCaretStateSnapshot)  {
            RdCaretState.write(ctx, buffer, value.state)
            TextControlId.write(ctx, buffer, value.editorId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because of the exact class check, a base instance or another subclass with the same
        // state and editor id never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdInitialCaretStateSnapshot
        
        if (state != other.state) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The state is hashed first, then the editor id, using the same fields as equals.
        __r = __r*31 + state.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdInitialCaretStateSnapshot (")
        printer.indent {
            print("state = "); state.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // The printer is configured as single-line, so toString returns the same fields as print
        // without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
