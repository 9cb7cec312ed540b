/*
 * Holds an affine transform as a plain array of doubles and sends it as a single double array.
 * Because a data class compares arrays by reference, equals and hashCode are written by hand to
 * compare and hash the array contents. print shows the array inside an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LxAffineTransform (
    val matrix: DoubleArray
) : IPrintable {
    
    companion object : IMarshaller<LxAffineTransform> {
        override val _type: KClass<LxAffineTransform> = LxAffineTransform::class
        override val id: RdId get() = RdId(-4693683917688510514)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxAffineTransform  {
            // The whole array is the only field, so reading one double array fully rebuilds the
            // value. Its length is whatever the sender wrote.
            val matrix = buffer.readDoubleArray()
            return LxAffineTransform(matrix)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxAffineTransform) {
            buffer.writeDoubleArray(value.matrix)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxAffineTransform
        
        // contentEquals compares element by element, so two transforms built from separate arrays
        // with equal values, such as [1.0, 0.0] and [1.0, 0.0], are equal.
        if (!(matrix contentEquals other.matrix)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // contentHashCode hashes the values rather than the array identity, which keeps hashCode
        // consistent with the content-based equals.
        __r = __r*31 + matrix.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxAffineTransform (")
        printer.indent {
            print("matrix = "); matrix.print(printer); println()
        }
        printer.print(")")
    }
}
