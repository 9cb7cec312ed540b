/*
 * Holds a caret offset as an immutable value that is sent as a single Int, with no id prefix.
 * Equality and hashing depend only on caretOffset, so two states with the same offset count as
 * equal. print renders the single field in the same indented layout used by the diff viewer
 * models.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class OneSideState (
    val caretOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OneSideState> {
        override val _type: KClass<OneSideState> = OneSideState::class
        override val id get() = RdId(-1380978223002302105L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OneSideState {
            // No RdId is read, unlike the model classes, because write emits only this Int, so the
            // wire form is exactly four bytes' worth of Int from writeInt.
            val caretOffset = buffer.readInt()
            return OneSideState(caretOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OneSideState)  {
            buffer.writeInt(value.caretOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check means an instance of any other class is unequal even if it has a
        // caretOffset field.
        if (other == null || other::class != this::class) return false
        
        other as OneSideState
        
        if (caretOffset != other.caretOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 and folding one field, the result is just caretOffset.hashCode(), which
        // for an Int is the value itself; for example, offset 42 hashes to 0*31 + 42 = 42.
        __r = __r*31 + caretOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OneSideState (")
        printer.indent {
            // For caretOffset 7 this yields the header line, an indented "caretOffset = 7" line,
            // and then the closing parenthesis with no trailing newline.
            print("caretOffset = "); caretOffset.print(printer); println()
        }
        printer.print(")")
    }
}
