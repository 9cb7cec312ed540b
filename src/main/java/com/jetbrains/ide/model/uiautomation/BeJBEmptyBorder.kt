/*
 * Describes an empty border as a BeAbstractBorder whose only content is a BeMargin of insets. The
 * marshaller delegates entirely to BeMargin, so on the wire this border is exactly its margin,
 * with no id or extra header. equals, hashCode and print likewise defer to the margin's own
 * implementations.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeJBEmptyBorder (
    val insets: BeMargin
) : BeAbstractBorder()  {
    //companion
    
    companion object : IMarshaller<BeJBEmptyBorder> {
        override val _type: KClass<BeJBEmptyBorder> = BeJBEmptyBorder::class
        override val id: RdId get() = RdId(4128879044487252875)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeJBEmptyBorder  {
            // No type tag is read here, so the caller must already know that a BeJBEmptyBorder
            // comes next before calling this.
            val insets = BeMargin.read(ctx, buffer)
            return BeJBEmptyBorder(insets)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeJBEmptyBorder)  {
            BeMargin.write(ctx, buffer, value.insets)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BeJBEmptyBorder
        
        // Equality rests on BeMargin's equals, so two borders match only when their insets compare
        // equal.
        if (insets != other.insets) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The result is 0*31 plus the insets hash, which is just the margin's hash, and that keeps
        // hashCode consistent with equals.
        __r = __r*31 + insets.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeJBEmptyBorder (")
        printer.indent {
            // insets prints itself into the same printer, so its lines nest one level under this
            // border's header.
            print("insets = "); insets.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
