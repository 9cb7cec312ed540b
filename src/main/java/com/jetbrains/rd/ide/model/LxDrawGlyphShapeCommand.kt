/*
 * Wraps a single LxShape as a glyph draw command and marshals it. The shape goes through the
 * polymorphic serializer, so its concrete subtype survives the round trip. Equality, hashing and
 * printing all defer to that one shape.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxDrawGlyphShapeCommand (
    val shape: LxShape
) : LxDrawGlyphCommand()
{
    companion object : IMarshaller<LxDrawGlyphShapeCommand> {
        override val _type: KClass<LxDrawGlyphShapeCommand> = LxDrawGlyphShapeCommand::class
        
        override val id: RdId get() = RdId(-3511538832963962093)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawGlyphShapeCommand  {
            // readPolymorphic reads back what writePolymorphic wrote and builds the matching
            // LxShape subtype. LxShape's companion is passed as the declared type.
            val shape = ctx.serializers.readPolymorphic(ctx, buffer, LxShape)
            return LxDrawGlyphShapeCommand(shape)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawGlyphShapeCommand)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.shape)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxDrawGlyphShapeCommand
        
        if (shape != other.shape) return false
        
        return true
    }
    
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 + shape.hashCode(), which is just the shape's hash.
        __r = __r*31 + shape.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawGlyphShapeCommand (")
        printer.indent {
            print("shape = "); shape.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the print layout through a single-line printer. Inside apply, print(this) hands that
     * printer to this command's print.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
