/*
 * Describes a browser response whose status and header metadata travel by value, while its body is
 * fetched through nextDataChunk, a remote call from Int to ByteArray. Because the class is
 * bindable, the marshaller writes the instance's RdId first, then the fields in a fixed order, and
 * then the call's own serialized form. read restores that id with withId. The init block marks the
 * call async and registers it as a bindable child, so it is bound along with the response. The
 * public constructor creates a fresh call, while read and deepClone pass in a deserialized or
 * cloned one.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefResponse private constructor(
    val errorCode: Int,
    val status: Int,
    val statusText: String?,
    val mimeType: String?,
    val length: Int,
    val redirectUrl: String?,
    val headers: List<RdCefHeader>,
    private val _nextDataChunk: RdCall<Int, ByteArray>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdCefResponse> {
        override val _type: KClass<RdCefResponse> = RdCefResponse::class
        
        /**
         * Read order mirrors write: the RdId, then the scalar and nullable fields, then the header
         * list, and last the call. RdCall.read rebuilds the call with Int and ByteArray
         * marshallers, which must match those used in the secondary constructor.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefResponse  {
            val _id = RdId.read(buffer)
            val errorCode = buffer.readInt()
            val status = buffer.readInt()
            val statusText = buffer.readNullable { buffer.readString() }
            val mimeType = buffer.readNullable { buffer.readString() }
            val length = buffer.readInt()
            val redirectUrl = buffer.readNullable { buffer.readString() }
            val headers = buffer.readList { RdCefHeader.read(ctx, buffer) }
            val _nextDataChunk = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.ByteArray)
            // withId assigns the id read from the buffer, so the rebuilt response carries the same
            // RdId that write sent.
            return RdCefResponse(errorCode, status, statusText, mimeType, length, redirectUrl, headers, _nextDataChunk).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefResponse)  {
            // The id is written before any field, and read relies on this position to recover it.
            value.rdid.write(buffer)
            buffer.writeInt(value.errorCode)
            buffer.writeInt(value.status)
            buffer.writeNullable(value.statusText) { buffer.writeString(it) }
            buffer.writeNullable(value.mimeType) { buffer.writeString(it) }
            buffer.writeInt(value.length)
            buffer.writeNullable(value.redirectUrl) { buffer.writeString(it) }
            buffer.writeList(value.headers) { v -> RdCefHeader.write(ctx, buffer, v) }
            RdCall.write(ctx, buffer, value._nextDataChunk)
        }
        
        override val id: RdId get() = RdId(-3835327684796431936L)
        
    }
//fields
    val nextDataChunk: RdCall<Int, ByteArray> get() = _nextDataChunk
//initializer
    init {
        // Runs for every instance, whichever constructor built it. The call is flagged async, and
        // then registered under the name nextDataChunk as a bindable child, so binding the
        // response also binds the call.
        _nextDataChunk.async = true
        bindableChildren.add("nextDataChunk" to _nextDataChunk)
    }
//secondary constructor
    constructor(
        errorCode: Int,
        status: Int,
        statusText: String?,
        mimeType: String?,
        length: Int,
        redirectUrl: String?,
        headers: List<RdCefHeader>
    ) : this(
        errorCode,
        status,
        statusText,
        mimeType,
        length,
        redirectUrl,
        headers,
        RdCall<Int, ByteArray>(FrameworkMarshallers.Int, FrameworkMarshallers.ByteArray)
    )
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefResponse (")
        printer.indent {
            print("errorCode = "); errorCode.print(printer); println()
            print("status = "); status.print(printer); println()
            print("statusText = "); statusText.print(printer); println()
            print("mimeType = "); mimeType.print(printer); println()
            print("length = "); length.print(printer); println()
            print("redirectUrl = "); redirectUrl.print(printer); println()
            print("headers = "); headers.print(printer); println()
            print("nextDataChunk = "); _nextDataChunk.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Scalar fields and the same headers list are passed straight through, while the call is
     * deep-cloned. Because the private constructor runs init again, the clone's call is also
     * marked async and registered as a child of the copy.
     */
    override fun deepClone(): RdCefResponse   {
        return RdCefResponse(
            errorCode,
            status,
            statusText,
            mimeType,
            length,
            redirectUrl,
            headers,
            _nextDataChunk.deepClonePolymorphic()
        )
    }
}
