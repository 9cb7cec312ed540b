/*
 * Two-value enum, Start then End, whose companion serializes it by delegating read and write to
 * one generic enum marshaller from the framework.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HoverEventType {
    
    Start, 
    End;
    
    companion object : IMarshaller<HoverEventType> {
        @Suppress("RemoveRedundantQualifierName")
        val marshaller: UniversalMarshaller<HoverEventType> = FrameworkMarshallers.enum<HoverEventType>()
        override val _type: KClass<HoverEventType> = HoverEventType::class
        /**
         * A new RdId is built from a fixed constant on each access; it identifies this type to the
         * framework.
         */
        override val id: RdId get() = RdId(-2622054216149220853L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : HoverEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HoverEventType) = marshaller.write(ctx, buffer, value)
    }


}
