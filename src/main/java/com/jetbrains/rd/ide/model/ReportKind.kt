/*
 * Lists five kinds of report as an enum whose companion doubles as its marshaller. read and write
 * both delegate to a single enum marshaller created from the class and values, so values are
 * encoded and decoded the same way.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ReportKind {
    NON_UNDOABLE, 
    CLASHING_DOCUMENTS, 
    CANNOT_ADJUST, 
    EXCEPTION, 
    GENERIC;
    companion object : IMarshaller<ReportKind> {
        val marshaller = FrameworkMarshallers.enum(ReportKind::class, ReportKind::values)
        
        override val _type: KClass<ReportKind> = ReportKind::class
        
        /**
         * The id comes from a fixed constant and is rebuilt on each access.
         */
        override val id: RdId get() = RdId(17830311763471195L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReportKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReportKind) = marshaller.write(ctx, buffer, value)
    }
}
