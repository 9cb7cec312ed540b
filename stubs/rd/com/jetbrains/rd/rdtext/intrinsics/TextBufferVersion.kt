// Stand-in for the protocol library's text buffers: the version of a text buffer as counted by its two sides.
package com.jetbrains.rd.rdtext.intrinsics

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** How many changes each side (master, slave) has made to a text buffer. */
data class TextBufferVersion(val master: Int, val slave: Int)

/** Writes a [TextBufferVersion] as its two counts. */
object TextBufferVersionMarshaller : IMarshaller<TextBufferVersion> {
    override val _type: KClass<TextBufferVersion> = TextBufferVersion::class
    override val id: RdId get() = RdId(6590340235290658451L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = TextBufferVersion(buffer.readInt(), buffer.readInt())
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextBufferVersion) {
        buffer.writeInt(value.master)
        buffer.writeInt(value.slave)
    }
}
