/*
 * Wraps one stroke as a state change and serializes it entirely through the context's polymorphic
 * serializers, so the stroke's concrete type travels with its data. The companion's read and write
 * mirror each other. Equality, hashing and printing depend only on the wrapped stroke, and
 * toString reuses print in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxStrokeStateChange (
    val strokeShape: LxStroke
) : LxStateChange()
 {
    //companion
    
    companion object : IMarshaller<LxStrokeStateChange> {
        override val _type: KClass<LxStrokeStateChange> = LxStrokeStateChange::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId
        get() = RdId(-3357839297891524854L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxStrokeStateChange  {
            // Reads whichever concrete stroke subtype was written rather than a fixed layout, so
            // the value must have been written with writePolymorphic.
            val strokeShape = ctx.serializers.readPolymorphic(ctx, buffer, LxStroke)
            return LxStrokeStateChange(strokeShape)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxStrokeStateChange)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.strokeShape)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxStrokeStateChange
        
        // Equality is delegated wholly to the stroke's own equals, so two wrappers match exactly
        // when their strokes do.
        if (strokeShape != other.strokeShape) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + strokeShape.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxStrokeStateChange (")
        printer.indent {
            print("strokeShape = "); strokeShape.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Runs print through a single-line printer, so this gives the same text as print but without
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
