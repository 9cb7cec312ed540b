/*
 * Pairs an image with a rectangle anchor as a paint and serializes the two in sequence. The image
 * goes through the context's polymorphic serializers, then the anchor through LxRectShape's own
 * marshaller. Reading mirrors that order, and equality, hashing and printing cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Texture paint
 */
class LxTexturePaint (
    val image: LxImage,
    val anchor: LxRectShape
) : LxPaint() {
    //companion
    
    companion object : IMarshaller<LxTexturePaint> {
        override val _type: KClass<LxTexturePaint> = LxTexturePaint::class
        override val id: RdId
        get() = RdId(9039686152048495266L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxTexturePaint {
            // The image takes the polymorphic path, so its runtime type is recorded and restored.
            // The anchor is read directly with LxRectShape's marshaller and carries no type
            // information, so it must sit right after the image in the buffer.
            val image = ctx.serializers.readPolymorphic(ctx, buffer, LxImage)
            val anchor = LxRectShape.read(ctx, buffer)
            return LxTexturePaint(image, anchor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxTexturePaint) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.image)
            LxRectShape.write(ctx, buffer, value.anchor)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxTexturePaint
        
        if (image != other.image) return false
        if (anchor != other.anchor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + image.hashCode()
        // Example: an image hash of 5 and an anchor hash of 7 give (0*31+5)*31+7 = 162.
        __r = __r*31 + anchor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxTexturePaint (")
        printer.indent {
            print("image = "); image.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so toString matches the printed form.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
