/*
 * Defines five constants for how an action call is carried out, plus a companion marshaller. The
 * companion passes every read and write on to the framework's generic enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ActionCallStrategyKind {
    FrontendOnly, FrontendFirst, Backend, BackendWhenAvailableByHint, BackendWithFrontendUpdate;
    
    companion object : IMarshaller<ActionCallStrategyKind> {
        /**
         * Built once and shared by read and write, so the way a constant is encoded is set in one
         * place.
         */
        val marshaller = FrameworkMarshallers.enum<ActionCallStrategyKind>()
        
        override val _type: KClass<ActionCallStrategyKind> = ActionCallStrategyKind::class
        
        override val id: RdId get() = RdId(7264685682121061742)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionCallStrategyKind  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionCallStrategyKind)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
