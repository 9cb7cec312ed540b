/*
 * Lists the smart backspace modes. Its companion serializes them by handing every read and write
 * to the framework's shared enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SmartBackspaceKind {
    OFF,
    AUTOINDENT,
    INDENT;
    companion object : IMarshaller<SmartBackspaceKind> {
        /**
         * This is created once with the companion and used by both read and write, so both
         * directions share one enum encoding.
         */
        val marshaller: UniversalMarshaller<SmartBackspaceKind> = FrameworkMarshallers.enum<SmartBackspaceKind>()
        
        override val _type: KClass<SmartBackspaceKind> = SmartBackspaceKind::class
        
        override val id: RdId get() = RdId(-8904633197865057571)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SmartBackspaceKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SmartBackspaceKind) = marshaller.write(ctx, buffer, value)
    }
}
