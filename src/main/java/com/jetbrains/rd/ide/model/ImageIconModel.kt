/*
 * Pairs an ImageIconInternWrapper with an optional initial scale as an IconModel, with a
 * marshaller for both fields. When a "Protocol" intern root exists, the whole wrapper is interned:
 * an intern id is written, and the wrapper is written inline only when that id is invalid. Without
 * a root, the wrapper is always written inline. The nullable scale follows the wrapper in both
 * directions.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class ImageIconModel (
    val wrapper: ImageIconInternWrapper,
    val initialScale: Float? = null
) : IconModel()  {
    //companion
    
    companion object : IMarshaller<ImageIconModel> {
        override val _type: KClass<ImageIconModel> = ImageIconModel::class
        override val id: RdId = RdId(1241142864334827016)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImageIconModel  {
            val internRoot = ctx.internRoots["Protocol"]
            val wrapper: ImageIconInternWrapper
            if (internRoot == null) {
                wrapper = ImageIconInternWrapper.read(ctx, buffer)
            } else {
                val internId = buffer.readInternId()
                if (internId.isValid) {
                    // A valid id resolves to a wrapper interned earlier on this root, and the cast
                    // relies on that root having stored an ImageIconInternWrapper under the id.
                    wrapper = internRoot.unIntern(internId) as ImageIconInternWrapper
                } else {
                    wrapper = ImageIconInternWrapper.read(ctx, buffer)
                }
            }
            // The scale is read after the wrapper whichever branch supplied it, which matches the
            // order used in write.
            val initialScale = buffer.readNullable { buffer.readFloat() }
            return ImageIconModel(wrapper, initialScale)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageIconModel)  {
            val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) {
                ImageIconInternWrapper.write(ctx, buffer, value.wrapper)
            } else {
                val internId = internRoot.intern(value.wrapper)
                buffer.writeInternId(internId)
                if (!internId.isValid) {
                    ImageIconInternWrapper.write(ctx, buffer, value.wrapper)
                }
            }
            buffer.writeNullable(value.initialScale) { buffer.writeFloat(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ImageIconModel
        
        // This delegates to ImageIconInternWrapper.equals, so of the wrapper only its identity
        // counts, together with the scale below.
        if (wrapper != other.wrapper) return false
        if (initialScale != other.initialScale) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + wrapper.hashCode()
        // Example: a wrapper hash of 5 with a null scale gives 5*31 + 0 = 155.
        __r = __r*31 + (initialScale?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImageIconModel (")
        printer.indent {
            print("wrapper = "); wrapper.print(printer); println()
            print("initialScale = "); initialScale.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Produces the same pretty-printed form as print, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
