/*
 * Describes a draw command that copies a source rectangle by the offsets dx and dy. The companion
 * marshaller lays out the rectangle first through LxRect's own marshaller, then the two offsets as
 * Ints, and read takes them back in that same order. Equality, hashing and pretty printing all
 * cover the three fields in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxCopyAreaCommand (
    val source: LxRect,
    val dx: Int,
    val dy: Int
) : LxDrawCommand()
{
    //companion
    
    companion object : IMarshaller<LxCopyAreaCommand> {
        override val _type: KClass<LxCopyAreaCommand> = LxCopyAreaCommand::class
        override val id: RdId
            get() = RdId(3204798187444958282)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCopyAreaCommand  {
            // LxRect is read directly rather than polymorphically, so no type id precedes it and
            // only an exact LxRect is written or read here.
            val source = LxRect.read(ctx, buffer)
            // dx and dy must be read in the order write emits them, or the two offsets would be
            // swapped without any error.
            val dx = buffer.readInt()
            val dy = buffer.readInt()
            return LxCopyAreaCommand(source, dx, dy)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCopyAreaCommand)  {
            LxRect.write(ctx, buffer, value.source)
            buffer.writeInt(value.dx)
            buffer.writeInt(value.dy)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxCopyAreaCommand
        
        if (source != other.source) return false
        if (dx != other.dx) return false
        if (dy != other.dy) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + source.hashCode()
        __r = __r*31 + dx.hashCode()
        // Example: a source hash h with dx 2 and dy 3 gives ((h*31)+2)*31+3, that is 961h+65,
        // wrapping on Int overflow.
        __r = __r*31 + dy.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxCopyAreaCommand (")
        printer.indent {
            print("source = "); source.print(printer); println()
            print("dx = "); dx.print(printer); println()
            print("dy = "); dy.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
