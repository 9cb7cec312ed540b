/*
 * Wraps a BooleanArray as a data constant that the companion marshaller writes and reads as a
 * single boolean array. Equality and hashing go by the array's contents, not its identity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdActionIsEnabledConstant (
    private val isEnabled: BooleanArray
) : RdDataConstant() {
    companion object : IMarshaller<RdActionIsEnabledConstant> {
        override val _type: KClass<RdActionIsEnabledConstant> = RdActionIsEnabledConstant::class
        override val id: RdId get() = RdId(-5666692546340510592)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionIsEnabledConstant  {
            val isEnabled = buffer.readBooleanArray()
            return RdActionIsEnabledConstant(isEnabled)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionIsEnabledConstant)  {
            buffer.writeBooleanArray(value.isEnabled)
        }
        
        
    }
    public fun isEnabled(): BooleanArray  {
        // This returns the stored array itself, so a caller that mutates it changes what this
        // constant's equals, hashCode and print report.
        return isEnabled
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdActionIsEnabledConstant
        
        // == on arrays compares references, so contentEquals is used instead: two constants built
        // from separate [true, false] arrays are equal.
        if (!(isEnabled contentEquals other.isEnabled)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // contentHashCode pairs with contentEquals above, so constants that are equal by content
        // also get the same hash.
        __r = __r*31 + isEnabled.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionIsEnabledConstant (")
        printer.indent {
            print("isEnabled = "); isEnabled.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
