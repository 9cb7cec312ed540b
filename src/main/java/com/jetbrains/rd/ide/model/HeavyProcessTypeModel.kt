/*
 * Lists three kinds of heavy process. The companion read and write delegate to the framework's
 * generic enum marshaller rather than encoding values by hand.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HeavyProcessTypeModel {
    INDEXING, 
    SYNCING, 
    PROCESSING;

    companion object : IMarshaller<HeavyProcessTypeModel> {
        /**
         * Built once when the companion is initialized, and shared by read and write so both sides
         * use one encoding.
         */
        val marshaller: UniversalMarshaller<HeavyProcessTypeModel> = FrameworkMarshallers.enum<HeavyProcessTypeModel>()
        override val _type: KClass<HeavyProcessTypeModel> = HeavyProcessTypeModel::class
        override val id get() = RdId(-484837505645236492)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HeavyProcessTypeModel = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HeavyProcessTypeModel) = marshaller.write(ctx, buffer, value)
    }
}
