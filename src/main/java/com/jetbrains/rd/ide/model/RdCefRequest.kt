/*
 * Carries one browser request as an immutable value across an rd protocol connection. The
 * companion marshaller writes the six fields to a buffer in a fixed order and reads them back in
 * that same order. Each header is handed to RdCefHeader's own marshaller. print renders every
 * field through PrettyPrinter. equals and hashCode are overridden so that the post body is
 * compared and hashed by its bytes rather than by array identity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCefRequest (
    val id: Long,
    val url: String,
    val method: String,
    val headers: List<RdCefHeader>,
    val postData: ByteArray?,
    val transitionType: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCefRequest> {
        override val _type: KClass<RdCefRequest> = RdCefRequest::class
        
        /**
         * Fields must be read in exactly the order write emits them, because the buffer carries no
         * field names; swapping any two reads would misalign every value after them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefRequest  {
            val id = buffer.readLong()
            val url = buffer.readString()
            val method = buffer.readString()
            val headers = buffer.readList { RdCefHeader.read(ctx, buffer) }
            // The nullable wrapper lets a request with no body come back as null, kept apart from
            // a request whose body is an empty array.
            val postData = buffer.readNullable { buffer.readByteArray() }
            val transitionType = buffer.readInt()
            return RdCefRequest(id, url, method, headers, postData, transitionType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefRequest)  {
            buffer.writeLong(value.id)
            buffer.writeString(value.url)
            buffer.writeString(value.method)
            buffer.writeList(value.headers) { v -> RdCefHeader.write(ctx, buffer, v) }
            buffer.writeNullable(value.postData) { buffer.writeByteArray(it) }
            buffer.writeInt(value.transitionType)
        }
        
        
        /**
         * Constant per-type identifier for this marshaller; it is the same for every instance and
         * does not depend on any field.
         */
        override val id: RdId get() = RdId(-1313832768782853840L)
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("url = "); url.print(printer); println()
            print("method = "); method.print(printer); println()
            print("headers = "); headers.print(printer); println()
            print("postData = "); postData.print(printer); println()
            print("transitionType = "); transitionType.print(printer); println()
        }
        printer.print(")")
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class rather than an is-check, so an instance of any
        // other class is never equal to this one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdCefRequest
        
        if (id != other.id) return false
        if (url != other.url) return false
        if (method != other.method) return false
        if (headers != other.headers) return false
        // postData is compared by content, matching the content-based hashCode.
        if (!java.util.Arrays.equals(postData, other.postData)) return false
        if (transitionType != other.transitionType) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Folds the fields together by multiplying by 31, in the same order as equals. postData
        // uses contentHashCode, or 0 when null, so two requests holding equal bytes in separate
        // arrays get the same hash, which matches the Arrays.equals check.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + url.hashCode()
        __r = __r*31 + method.hashCode()
        __r = __r*31 + headers.hashCode()
        __r = __r*31 + if (postData != null) postData.contentHashCode() else 0
        __r = __r*31 + transitionType.hashCode()
        return __r
    }
}
