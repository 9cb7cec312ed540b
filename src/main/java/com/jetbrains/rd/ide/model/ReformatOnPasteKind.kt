/*
 * Defines the four reformat-on-paste modes as an enum whose companion also serves as its own
 * marshaller. Reading and writing both go through one enum marshaller built from the class and its
 * values list, so the two directions stay symmetric.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ReformatOnPasteKind {
    NONE, 
    INDENT_EACH_LINE, 
    INDENT_BLOCK, 
    REFORMAT_BLOCK;
    companion object : IMarshaller<ReformatOnPasteKind> {
        val marshaller = FrameworkMarshallers.enum(ReformatOnPasteKind::class, ReformatOnPasteKind::values)
        
        override val _type: KClass<ReformatOnPasteKind> = ReformatOnPasteKind::class
        
        /**
         * The getter builds a new RdId from the same fixed constant on every access, so each
         * caller sees an equal id.
         */
        override val id: RdId get() = RdId(4871277697726339147L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReformatOnPasteKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReformatOnPasteKind) = marshaller.write(ctx, buffer, value)
    }
}
