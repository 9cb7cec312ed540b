/*
 * Represents a rectangle shape with Double coordinates and size as a concrete LxShape, and
 * serializes it as four Doubles in x, y, width, height order. equals requires the exact same class
 * and compares the four values. hashCode folds them in the same order, and toString renders the
 * pretty-printed form on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxRectShape (
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
) : LxShape () {
    //companion
    
    companion object : IMarshaller<LxRectShape> {
        override val _type: KClass<LxRectShape> = LxRectShape::class
        override val id: RdId get() = RdId(548298372604301790)
        
        /**
         * Fields are read in the order write emits them; changing the order on only one side
         * shifts every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRectShape  {
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            val width = buffer.readDouble()
            val height = buffer.readDouble()
            return LxRectShape(x, y, width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRectShape)  {
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
            buffer.writeDouble(value.width)
            buffer.writeDouble(value.height)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so no other LxShape subtype ever equals this one.
        if (other == null || other::class != this::class) return false
        
        other as LxRectShape
        
        // Doubles are compared with IEEE rules, so a NaN in any field makes even an exact copy
        // unequal; only the identity check above returns true in that case.
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded as r*31 plus its Double hash, starting from 0, in the same order
        // equals compares them.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxRectShape (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // print lays the fields out over several lines; singleLine makes the printer join them
        // into one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
