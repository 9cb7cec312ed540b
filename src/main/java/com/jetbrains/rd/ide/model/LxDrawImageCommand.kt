/*
 * Describes drawing an image into a destination rectangle under an affine transform, and marshals
 * it. The image is serialized polymorphically, so its concrete LxImage subtype is restored. dst
 * and transform go through LxRect's and LxAffineTransform's own read and write, which fixes their
 * types on both ends. equals, hashCode and print walk the three fields in the same order as the
 * wire layout: image, dst, transform.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxDrawImageCommand (
    val image: LxImage,
    val dst: LxRect,
    val transform: LxAffineTransform
) : LxDrawCommand()
{
    companion object : IMarshaller<LxDrawImageCommand> {
        override val _type: KClass<LxDrawImageCommand> = LxDrawImageCommand::class
        
        override val id: RdId get() = RdId(-7150474575244684301)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawImageCommand  {
            val image = ctx.serializers.readPolymorphic(ctx, buffer, LxImage)
            // dst and transform follow the image in the buffer and are read with their own
            // marshallers, in the order write emits them.
            val dst = LxRect.read(ctx, buffer)
            val transform = LxAffineTransform.read(ctx, buffer)
            return LxDrawImageCommand(image, dst, transform)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawImageCommand)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.image)
            LxRect.write(ctx, buffer, value.dst)
            LxAffineTransform.write(ctx, buffer, value.transform)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact class match, so a different LxDrawCommand subtype never equals this
        // command even when its fields match.
        if (other == null || other::class != this::class) return false
        
        other as LxDrawImageCommand
        
        if (image != other.image) return false
        if (dst != other.dst) return false
        if (transform != other.transform) return false
        
        return true
    }
    
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + image.hashCode()
        __r = __r*31 + dst.hashCode()
        // Over the three field hashes the result is (image*31 + dst)*31 + transform.
        __r = __r*31 + transform.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawImageCommand (")
        printer.indent {
            print("image = "); image.print(printer); println()
            print("dst = "); dst.print(printer); println()
            print("transform = "); transform.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
