/*
 * Describes an alpha composite as an integer rule plus a Float alpha and makes it transferable as
 * an LxComposite. The companion marshaller writes rule and then alpha, and reads them back in that
 * order. equals, hashCode and print compare and render the pair by value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxAlphaComposite (
    val rule: Int,
    val alpha: Float
) : LxComposite() {
    //companion
    
    companion object : IMarshaller<LxAlphaComposite> {
        override val _type: KClass<LxAlphaComposite> = LxAlphaComposite::class
        override val id: RdId = RdId(1257123147569855912)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxAlphaComposite  {
            // The reads must mirror write: first the Int, then the Float.
            val rule = buffer.readInt()
            val alpha = buffer.readFloat()
            return LxAlphaComposite(rule, alpha)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxAlphaComposite)  {
            buffer.writeInt(value.rule)
            buffer.writeFloat(value.alpha)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxAlphaComposite
        
        if (rule != other.rule) return false
        // This Float comparison follows IEEE rules, so two instances whose alpha is NaN are
        // unequal unless they are the same object.
        if (alpha != other.alpha) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + rule.hashCode()
        // Example: rule 3 and alpha 0f give 0*31+3 = 3, and then 3*31+0 = 93, because 0f hashes to
        // bit pattern 0.
        __r = __r*31 + alpha.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxAlphaComposite (")
        printer.indent {
            print("rule = "); rule.print(printer); println()
            print("alpha = "); alpha.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
