/*
 * Holds an ordered list of boolean flags and carries it over an rd connection as a single value.
 * The companion object is its marshaller, and `write` and `read` must handle the same fields in
 * the same order. Equality and hashing look only at the list, so two instances with the same flags
 * in the same order are equal. `print` gives a labelled multi-line view, and `toString` reuses it
 * in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DelegatingMaskTimestampModel (
    val areDelegating: List<Boolean>
) : FragileTimestampModel()
{
    companion object : IMarshaller<DelegatingMaskTimestampModel> {
        /**
         * The getter builds a new RdId on every access from a fixed value, so this type keeps the
         * same identifier on both sides.
         */
        override val id: RdId get() = RdId(-3785278714090464236)
        override val _type: KClass<DelegatingMaskTimestampModel> = DelegatingMaskTimestampModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DelegatingMaskTimestampModel  {
            // `read` must take exactly what `write` put in, as a list of booleans read one by one
            // in write order.
            val areDelegating =  buffer.readList { buffer.readBool() }
            return DelegatingMaskTimestampModel(areDelegating)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DelegatingMaskTimestampModel)  {
            buffer.writeList(value.areDelegating)  { v -> buffer.writeBool(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes, not using `is`, means only another DelegatingMaskTimestampModel
        // can be equal.
        if (other == null || other::class != this::class) return false
        
        other as DelegatingMaskTimestampModel
        
        // List equality checks elements in order, so [true, false] is not equal to [false, true].
        if (areDelegating != other.areDelegating) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 gives 0*31 + h = h, so the result is just the list's own hash.
        __r = __r*31 + areDelegating.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DelegatingMaskTimestampModel (")
        printer.indent {
            print("areDelegating = "); areDelegating.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // The single-line printer makes `toString` reuse the layout from `print` without its line
        // breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
