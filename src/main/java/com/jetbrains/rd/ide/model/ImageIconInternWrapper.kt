/*
 * Carries an image icon's identity, path, flags and source list over an rd protocol, and its
 * companion marshaller writes these fields in a fixed order and reads them back in that same
 * order. When the serialization context has a "Protocol" intern root, the path is sent as an
 * intern id, and the raw string follows only if that id is invalid. Equality and hashing look only
 * at identity, so two wrappers with the same identity but different paths or sources compare
 * equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class ImageIconInternWrapper (
    val identity: Long,
    val path: String,
    val flags: Int = 0,
    val sources: List<IconSource>
) : IPrintable  {
    //companion
    
    companion object : IMarshaller<ImageIconInternWrapper> {
        override val _type: KClass<ImageIconInternWrapper> = ImageIconInternWrapper::class
        override val id: RdId = RdId(-2975423247547297536)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImageIconInternWrapper  {
            val identity = buffer.readLong()
            val internRoot = ctx.internRoots["Protocol"]
            var path: String
            if (internRoot == null) {
                path = buffer.readString()
            } else {
                // An invalid intern id means the writer could not intern the path, so the plain
                // string follows it in the buffer, mirroring the branch in write.
                val internId = buffer.readInternId()
                if (internId.isValid) {
                    path = internRoot.unIntern(internId) as String
                } else {
                    path = buffer.readString()
                }
            }
            // Flags and then sources come after the path in both read and write, and changing the
            // order on one side only would misalign every later field.
            val flags = buffer.readInt()
            val sources = buffer.readList { IconSource.read(ctx, buffer) }
            return ImageIconInternWrapper(identity, path, flags, sources)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageIconInternWrapper)  {
            buffer.writeLong(value.identity)
            val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) {
                buffer.writeString(value.path)
            } else {
                // With a root present an intern id is always written first, so the reader can
                // always read one before deciding whether a string follows.
                val internId = internRoot.intern(value.path)
                buffer.writeInternId(internId)
                if (!internId.isValid) {
                    buffer.writeString(value.path)
                }
            }
            buffer.writeInt(value.flags)
            buffer.writeList(value.sources) { v -> IconSource.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ImageIconInternWrapper
        
        // Only identity is compared, which replaces the data class's usual all-field equality, so
        // path, flags and sources never affect the result.
        if (identity != other.identity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: identity 5 gives 0*31 + 5 = 5, so the hash depends on identity alone, the same
        // field equals uses.
        __r = __r*31 + identity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImageIconInternWrapper (")
        printer.indent {
            print("identity = "); identity.print(printer); println()
            print("path = "); path.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("sources = "); sources.print(printer); println()
        }
        printer.print(")")
    }
}
