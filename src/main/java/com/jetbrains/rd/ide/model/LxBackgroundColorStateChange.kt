/*
 * Wraps an AbstractColor as a background-color state change for the protocol. The companion
 * marshaller hands the color to the context's polymorphic serializers, so the concrete color
 * subtype is recorded and restored rather than a fixed field layout. equals, hashCode and print
 * delegate to the wrapped color.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxBackgroundColorStateChange (
    val color: AbstractColor
) : LxStateChange() {
    //companion
    
    companion object : IMarshaller<LxBackgroundColorStateChange> {
        override val _type: KClass<LxBackgroundColorStateChange> = LxBackgroundColorStateChange::class
        override val id: RdId = RdId(-6582049088011273749)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxBackgroundColorStateChange  {
            // AbstractColor is passed here as the declared base type. The concrete color returned
            // depends on what the writer recorded.
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            return LxBackgroundColorStateChange(color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxBackgroundColorStateChange)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxBackgroundColorStateChange
        
        if (color != other.color) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + color.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxBackgroundColorStateChange (")
        printer.indent {
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * singleLine makes the printer join the multi-line output of print into one line, so toString
     * yields compact text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
