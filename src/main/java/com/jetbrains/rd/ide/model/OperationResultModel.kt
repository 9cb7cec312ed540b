/*
 * Defines the three possible outcomes of an operation and lets the rd framework serialize them,
 * with the companion acting as the marshaller registered under a fixed id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class OperationResultModel {
    Success,
    Failure,
    Skipped;
    
    companion object : IMarshaller<OperationResultModel> {
        override val _type: KClass<OperationResultModel> = OperationResultModel::class
    
        override val id: RdId get() = RdId(7387538885275645400)
        
        /**
         * Built once and shared; read and write only delegate to it, so both sides encode
         * constants the same way.
         */
        val marshaller = FrameworkMarshallers.enum<OperationResultModel>()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OperationResultModel = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OperationResultModel) = marshaller.write(ctx, buffer, value)
    }
}
