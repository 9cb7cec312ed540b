/*
 * Marshals a bare int id that names image data already held from an earlier transfer. The wire
 * form is that single int, written and read by the companion, and equality, hashing and printing
 * all depend on the id alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * An image the client already holds from an earlier LxCacheableImage with the same [id].
 */
class LxCachedImage (
    val id: Int
) : LxImage() {

    companion object : IMarshaller<LxCachedImage> {
        override val _type: KClass<LxCachedImage> = LxCachedImage::class

        override val id: RdId get() = RdId(-8053242561949405478L)

        /**
         * Reads exactly one int, which must stay in step with write emitting exactly one int.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCachedImage = LxCachedImage(buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCachedImage) {
            buffer.writeInt(value.id)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        // Two values are equal exactly when their ids match, so the id alone decides which held
        // image is meant.
        return id == (other as LxCachedImage).id
    }
    //hash code trait
    override fun hashCode(): Int = id.hashCode()
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxCachedImage (")
        printer.indent {
            print("id = "); println(id.toString())
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
