/*
 * Carries an image as an integer id plus polymorphic content over the rd protocol. The companion
 * marshaller writes the id as a plain int and then the content through the polymorphic
 * serializers, and reads them back in that same order. Equality and hashing combine both fields,
 * and toString renders the single-line pretty print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An image sent with its pixels, which the client keeps under [id] until told to drop it; later
 * draws of the same image send only an LxCachedImage with that id.
 */
class LxCacheableImage (
    val id: Int,
    val content: LxImageContent
) : LxImage() {

    companion object : IMarshaller<LxCacheableImage> {
        override val _type: KClass<LxCacheableImage> = LxCacheableImage::class

        override val id: RdId get() = RdId(4204257760031605182L)

        /**
         * The buffer holds no field names, so this must read the int first and the content second,
         * exactly mirroring write; swapping either side misreads every later byte.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCacheableImage {
            val id = buffer.readInt()
            // The polymorphic path lets any registered LxImageContent subtype come back, and one
            // this side cannot decode becomes the unknown form its declaration builds.
            val content = ctx.serializers.readPolymorphic<LxImageContent>(ctx, buffer, LxImageContent)
            return LxCacheableImage(id, content)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCacheableImage) {
            buffer.writeInt(value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a value of any other class is never equal, even with
        // matching fields.
        if (other == null || other::class != this::class) return false

        other as LxCacheableImage

        if (id != other.id) return false
        if (content != other.content) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: id 2 with a content hash of 5 gives (0 * 31 + 2) * 31 + 5 = 67.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + content.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxCacheableImage (")
        printer.indent {
            print("id = "); println(id.toString())
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
