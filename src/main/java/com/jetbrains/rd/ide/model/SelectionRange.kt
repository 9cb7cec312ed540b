/*
 * Pairs an anchor with an active position, both DocOffsetAndVirtualModel, as an immutable
 * printable value. The marshaller writes the anchor and then the active position, and read
 * consumes them in that same order, with no id or type tag. Equality and hashing both depend on
 * which field holds which position, so swapping them gives an unequal value unless the two
 * positions are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * As a data class it still gets generated copy and componentN functions, while equals and hashCode
 * are written out below.
 */
data class SelectionRange (
    val selectionAnchor: DocOffsetAndVirtualModel,
    val activePosition: DocOffsetAndVirtualModel
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SelectionRange> {
        override val _type: KClass<SelectionRange> = SelectionRange::class
        override val id: RdId get() = RdId(-414531440310641148)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SelectionRange  {
            val selectionAnchor = DocOffsetAndVirtualModel.read(ctx, buffer)
            val activePosition = DocOffsetAndVirtualModel.read(ctx, buffer)
            return SelectionRange(selectionAnchor, activePosition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SelectionRange)  {
            DocOffsetAndVirtualModel.write(ctx, buffer, value.selectionAnchor)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.activePosition)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just a SelectionRange type check.
        if (other == null || other::class != this::class) return false
        
        other as SelectionRange
        
        if (selectionAnchor != other.selectionAnchor) return false
        if (activePosition != other.activePosition) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With anchor hash a and active hash b, the result is 31*a + b, so order matters. For
        // example, a=1 and b=2 give 33, while a=2 and b=1 give 63.
        __r = __r*31 + selectionAnchor.hashCode()
        __r = __r*31 + activePosition.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the anchor before the active position, one per indented line inside parentheses.
        printer.println("SelectionRange (")
        printer.indent {
            print("selectionAnchor = "); selectionAnchor.print(printer); println()
            print("activePosition = "); activePosition.print(printer); println()
        }
        printer.print(")")
    }
}
