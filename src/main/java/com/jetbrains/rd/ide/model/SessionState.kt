/*
 * Lists the two possible outcomes of a session and lets the protocol serialize them. The companion
 * reports a fixed id and hands every read and write to a framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SessionState {
  FullItemsPrepared,
  ReturnedNull;
  //companion
  
  companion object : IMarshaller<SessionState> {
    /**
     * Built once when the companion initializes, and both read and write delegate to this shared
     * instance.
     */
    val marshaller: UniversalMarshaller<SessionState> = FrameworkMarshallers.enum<SessionState>()
     
    override val _type: KClass<SessionState> = SessionState::class
    
    override val id: RdId get() = RdId(-1286323512755859634L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionState  = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionState)  = marshaller.write(ctx, buffer, value)
    
    
  }
}
