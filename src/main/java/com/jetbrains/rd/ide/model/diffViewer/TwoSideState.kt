/*
 * Pairs a side number with a caret offset as an immutable value with its own marshaller. write
 * emits side and then caretOffset as two ints, and read takes them back in that order with nothing
 * else on the wire. Swapping either pair of lines would silently exchange the two values.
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

data class TwoSideState (
    val side: Int,
    val caretOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TwoSideState> {
        override val _type: KClass<TwoSideState> = TwoSideState::class
        override val id: RdId get() = RdId(-1246294787715844031L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TwoSideState {
            // No range checks are made, so any Int read here, negative included, becomes an
            // instance.
            val side = buffer.readInt()
            val caretOffset = buffer.readInt()
            return TwoSideState(side, caretOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TwoSideState)  {
            buffer.writeInt(value.side)
            buffer.writeInt(value.caretOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TwoSideState
        
        if (side != other.side) return false
        if (caretOffset != other.caretOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Int.hashCode is the value itself, so side = 1 and caretOffset = 5 give (0*31 + 1)*31 + 5
        // = 36.
        __r = __r*31 + side.hashCode()
        __r = __r*31 + caretOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TwoSideState (")
        printer.indent {
            print("side = "); side.print(printer); println()
            print("caretOffset = "); caretOffset.print(printer); println()
        }
        printer.print(")")
    }
}
