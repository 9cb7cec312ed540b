/*
 * Carries one LxComposite as an LxStateChange so a compositing change can be sent over the rd
 * protocol as a value. The companion marshaller writes the composite through the polymorphic
 * serializers and reads it back the same way, so the concrete composite subclass survives the
 * round trip. Two instances are equal only when they are of exactly the same class and hold equal
 * composites.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxCompositeStateChange (
    val composite: LxComposite
) : LxStateChange()
{
    //companion
    
    companion object : IMarshaller<LxCompositeStateChange> {
        override val _type: KClass<LxCompositeStateChange> = LxCompositeStateChange::class
        override val id: RdId
            get() = RdId(8121998436006399545)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCompositeStateChange  {
            // The serializers pick the concrete LxComposite marshaller from the type id found in
            // the buffer, not from the declared type here.
            val composite = ctx.serializers.readPolymorphic(ctx, buffer, LxComposite)
            return LxCompositeStateChange(composite)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCompositeStateChange)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.composite)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxCompositeStateChange
        
        if (composite != other.composite) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a single field this yields 0*31 + composite.hashCode(), which equals the
        // composite's own hash, matching equals comparing only that field.
        __r = __r*31 + composite.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxCompositeStateChange (")
        printer.indent {
            print("composite = "); composite.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
