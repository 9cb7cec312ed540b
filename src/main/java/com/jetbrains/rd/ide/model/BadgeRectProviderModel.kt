/*
 * Describes a rectangular badge shape by an arc value, four edge values and the border it
 * inherits, and moves it across the wire as six doubles. The companion marshaller writes border
 * first, then arc, top, left, right and bottom. Read consumes them in exactly that order, so any
 * change to one side must be mirrored in the other. Equality and hashing use all six values, and
 * toString renders through the same print routine used with a pretty printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BadgeRectProviderModel (
    val arc: Double,
    val top: Double,
    val left: Double,
    val right: Double,
    val bottom: Double,
    border: Double
) : BadgeShapeProviderModel (border) {
    
    companion object : IMarshaller<BadgeRectProviderModel> {
        override val _type: KClass<BadgeRectProviderModel> = BadgeRectProviderModel::class
        /**
         * Type identifier for this marshaller; the getter builds a fresh RdId on each access.
         */
        override val id: RdId get() = RdId(2175062740381935300)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeRectProviderModel  {
            // the inherited border comes first on the wire
            val border = buffer.readDouble()
            val arc = buffer.readDouble()
            val top = buffer.readDouble()
            val left = buffer.readDouble()
            val right = buffer.readDouble()
            val bottom = buffer.readDouble()
            // The constructor takes border last even though it was read first, so the arguments
            // follow constructor order, not read order.
            return BadgeRectProviderModel(arc, top, left, right, bottom, border)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeRectProviderModel)  {
            buffer.writeDouble(value.border)
            buffer.writeDouble(value.arc)
            buffer.writeDouble(value.top)
            buffer.writeDouble(value.left)
            buffer.writeDouble(value.right)
            buffer.writeDouble(value.bottom)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BadgeRectProviderModel
        
        if (arc != other.arc) return false
        if (top != other.top) return false
        if (left != other.left) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        if (border != other.border) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds the six field hashes in the same order as equals, multiplying the running value by
        // 31 before each addition, so field order affects the result.
        var __r = 0
        __r = __r*31 + arc.hashCode()
        __r = __r*31 + top.hashCode()
        __r = __r*31 + left.hashCode()
        __r = __r*31 + right.hashCode()
        __r = __r*31 + bottom.hashCode()
        __r = __r*31 + border.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BadgeRectProviderModel (")
        printer.indent {
            print("arc = "); arc.print(printer); println()
            print("top = "); top.print(printer); println()
            print("left = "); left.print(printer); println()
            print("right = "); right.print(printer); println()
            print("bottom = "); bottom.print(printer); println()
            print("border = "); border.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // Reuses print on a single-line printer, so the text lists the fields in print's order.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
