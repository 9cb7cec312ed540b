/*
 * Defines three group kinds and their wire form. The companion builds one generic enum marshaller
 * from the framework and forwards both read and write to it, so encoding the constants is left
 * entirely to that marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * #### Generation info:
 * Package: com.jetbrains.rd.ide.model
 */
enum class GroupKind {
    Dynamic, 
    Default, 
    NonEmpty;
    
    companion object : IMarshaller<GroupKind> {
        /**
         * Built once, when the companion initialises, and shared by every read and write call.
         */
        val marshaller: UniversalMarshaller<GroupKind> = FrameworkMarshallers.enum<GroupKind>()
        
        override val _type: KClass<GroupKind> = GroupKind::class
        
        override val id: RdId get() = RdId(566146491012064)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupKind)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
