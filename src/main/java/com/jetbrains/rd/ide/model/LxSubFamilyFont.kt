/*
 * Describes a font by name, style, size, family and sub-family, and serializes it as a flat
 * sequence of those five fields. The companion's read takes values in exactly the order write
 * emits them (string, Int, Float, string, string), so reordering either side alone shifts every
 * later field. Equality and hashing cover all five fields, and printing lists them one per line.
 * toString collapses that printed form into a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxSubFamilyFont (
    val name: String,
    val style: Int,
    val size: Float,
    val family: String,
    val subFamily: String
) : LxFont() {
    //companion
    
    companion object : IMarshaller<LxSubFamilyFont> {
        override val _type: KClass<LxSubFamilyFont> = LxSubFamilyFont::class
        override val id: RdId
        get() = RdId(3128717218469972340L)
        
        /**
         * No length or tag comes before the fields, so the reader depends only on the position of
         * each value in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxSubFamilyFont {
            val name = buffer.readString()
            val style = buffer.readInt()
            val size = buffer.readFloat()
            val family = buffer.readString()
            val subFamily = buffer.readString()
            return LxSubFamilyFont(name, style, size, family, subFamily)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxSubFamilyFont) {
            buffer.writeString(value.name)
            buffer.writeInt(value.style)
            buffer.writeFloat(value.size)
            buffer.writeString(value.family)
            buffer.writeString(value.subFamily)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so another LxFont subtype with identical field
        // values still compares unequal.
        if (other == null || other::class != this::class) return false
        
        other as LxSubFamilyFont
        
        if (name != other.name) return false
        if (style != other.style) return false
        if (size != other.size) return false
        if (family != other.family) return false
        if (subFamily != other.subFamily) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // Each field is folded in as hash = hash*31 + fieldHash, so the order of these lines
        // decides the result. Keep the set of fields in step with equals when adding one.
        __r = __r*31 + style.hashCode()
        __r = __r*31 + size.hashCode()
        __r = __r*31 + family.hashCode()
        __r = __r*31 + subFamily.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxSubFamilyFont (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("style = "); style.print(printer); println()
            print("size = "); size.print(printer); println()
            print("family = "); family.print(printer); println()
            print("subFamily = "); subFamily.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
