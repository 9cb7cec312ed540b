/*
 * Describes a popup placement by two integer screen coordinates as an immutable value. The
 * marshaller writes x then y as plain ints with no entity id, and read takes them back in that
 * same order. equals, hashCode and toString all derive from these two fields.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdScreenPositionPopupWindowContext (
    val x: Int,
    val y: Int
) : RdPopupWindowContextBase()  {
    
    companion object : IMarshaller<RdScreenPositionPopupWindowContext> {
        override val _type: KClass<RdScreenPositionPopupWindowContext> = RdScreenPositionPopupWindowContext::class
        override val id: RdId = RdId(-8359076349989189971)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScreenPositionPopupWindowContext  {
            val x = buffer.readInt()
            val y = buffer.readInt()
            return RdScreenPositionPopupWindowContext(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScreenPositionPopupWindowContext)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
    }
    
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check means an instance of a subclass never equals an instance of this
        // class, even with the same coordinates.
        if (other == null || other::class != this::class) return false
        
        other as RdScreenPositionPopupWindowContext
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For x = 1 and y = 2 this gives (0*31 + 1)*31 + 2 = 33, and equal coordinates always give
        // equal hashes, in line with equals.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdScreenPositionPopupWindowContext (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print on a single-line printer, so the text has the same fields as the
     * layout above.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
