/*
 * Lists the two layouts a tool window's content can use and makes them sendable over the rd
 * protocol. A companion marshaller hands write and read to the shared enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ToolWindowContentUiTypeModel {
    /**
     * The wire value is the position in this list, so Tabbed is 0 and Combo is 1. Adding or moving
     * constants changes how both sides decode.
     */
    Tabbed, Combo;
    companion object : IMarshaller<ToolWindowContentUiTypeModel> {
        // serialized as the ordinal; an out-of-range ordinal throws IllegalArgumentException on read
        val marshaller: UniversalMarshaller<ToolWindowContentUiTypeModel> = FrameworkMarshallers.enum<ToolWindowContentUiTypeModel>()

        override val _type: KClass<ToolWindowContentUiTypeModel> = ToolWindowContentUiTypeModel::class

        override val id = RdId(-7321910529240592099)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowContentUiTypeModel) {marshaller.write(ctx,buffer,value)}

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx,buffer)
    }
}
