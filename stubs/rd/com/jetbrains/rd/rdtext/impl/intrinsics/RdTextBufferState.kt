// Stand-in for the protocol library's text buffers: the synchronised state behind a text buffer.
package com.jetbrains.rd.rdtext.impl.intrinsics

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import kotlin.reflect.KClass

/** The bindable state of a text buffer; it travels as its id. */
class RdTextBufferState : RdBindableBase() {
    companion object : IMarshaller<RdTextBufferState> {
        override val _type: KClass<RdTextBufferState> = RdTextBufferState::class
        override val id: RdId get() = RdId(-3152279377224307491L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextBufferState = RdTextBufferState().withId(RdId.read(buffer))
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextBufferState) = value.rdid.write(buffer)
    }

    override fun deepClone(): RdTextBufferState = RdTextBufferState()
}
