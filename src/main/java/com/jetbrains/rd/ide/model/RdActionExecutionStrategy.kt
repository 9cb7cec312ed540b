/*
 * Says whether an action is executed on the Frontend or the Backend, and the enum's companion
 * doubles as its marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdActionExecutionStrategy {
    Frontend,
    Backend;
    
    companion object: IMarshaller<RdActionExecutionStrategy> {
        /**
         * A single framework enum marshaller is created with the companion; read and write both
         * delegate to it, so the wire form of these constants is whatever it defines.
         */
        val marshaller = FrameworkMarshallers.enum<RdActionExecutionStrategy>()
        
        override val _type: KClass<RdActionExecutionStrategy> = RdActionExecutionStrategy::class
        
        override val id: RdId = RdId(-6905519564506059856)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionExecutionStrategy = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionExecutionStrategy) = marshaller.write(ctx, buffer, value)
        
    }
}
