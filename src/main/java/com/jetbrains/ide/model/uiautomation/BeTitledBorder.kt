/*
 * Models a titled border as an immutable value built from a title string, a title indent and a
 * BeMargin of insets. The companion marshaller writes these three fields in a fixed order and
 * reads them back in the same order. Equality, hashing and printing all use the same three fields,
 * so two borders with equal fields are interchangeable.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *  Representation of a border with a title.
 *
 *  @param title The title
 *  @param indent The title indent
 *
 *  See also BeAbstractBorder.
 */
public class BeTitledBorder (
        val title: String,
        val indent: Int,
        val insets: BeMargin
) : BeAbstractBorder()
{
    //companion
    
    companion object : IMarshaller<BeTitledBorder> {
        override val _type: KClass<BeTitledBorder> = BeTitledBorder::class
        /**
         * Builds a new RdId on every access, always from the same constant.
         */
        override val id: RdId get() = RdId(8156212795480560430L)
        
        /**
         * Reads title, indent and insets in exactly the order write emits them. Reordering either
         * side alone would make each field consume bytes meant for another.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTitledBorder = BeTitledBorder(
            title = buffer.readString(),
            indent = buffer.readInt(),
            insets = BeMargin.read(ctx, buffer)
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTitledBorder)  {
            buffer.writeString(value.title)
            buffer.writeInt(value.indent)
            BeMargin.write(ctx, buffer, value.insets)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes instead of using is, so a subclass instance never equals a
        // BeTitledBorder, even with the same fields.
        if (other?.javaClass != javaClass) return false
        
        other as BeTitledBorder
        
        if (title != other.title) return false
        if (indent != other.indent) return false
        if (insets != other.insets) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds the three field hashes with multiplier 31. For hashes 5, 2 and 7 the result is
        // ((5*31)+2)*31+7 = 4874.
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + indent.hashCode()
        __r = __r*31 + insets.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTitledBorder (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("indent = "); this@BeTitledBorder.indent.print(printer); println()
            print("insets = "); insets.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so toString shows the same field layout on one
     * line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
