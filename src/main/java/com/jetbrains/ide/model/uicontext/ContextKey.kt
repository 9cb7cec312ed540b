/*
 * Defines the five kinds of IDE UI context and lets the rd protocol serialize them. The companion
 * is the type's marshaller: it passes each read and write to the framework's enum marshaller and
 * reports a fixed RdId that UiContextModel also registers.
 */
package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enumeration of available IDE context keys
 *
 */
enum class ContextKey {
    Caret,
    Selection,
    Focus,
    TextControl,
    Document;
    
    companion object : IMarshaller<ContextKey> {
        val marshaller: UniversalMarshaller<ContextKey> = FrameworkMarshallers.enum<ContextKey>()
        
        override val _type: KClass<ContextKey> = ContextKey::class
        
        /**
         * This value must equal the RdId given for ContextKey in
         * UiContextModel.registerSerializersCore, so that both registrations name the same type.
         */
        override val id: RdId get() = RdId(17442195386433187L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextKey = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextKey) {
            marshaller.write(ctx, buffer, value)
        }
    }
}
