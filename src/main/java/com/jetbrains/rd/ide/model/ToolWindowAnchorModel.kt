/*
 * Defines the four edges a tool window can be docked to and lets the rd protocol carry them. The
 * companion object is the marshaller for this type, and its write and read hand off to one shared
 * enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ToolWindowAnchorModel {
    /**
     * Values travel as their position in this list, so Top is 0 and Right is 3. Reordering or
     * inserting constants changes what every reader decodes.
     */
    Top, Left, Bottom, Right;
    companion object : IMarshaller<ToolWindowAnchorModel> {
        // serialized as the ordinal; an out-of-range ordinal throws IllegalArgumentException on read
        val marshaller: UniversalMarshaller<ToolWindowAnchorModel> = FrameworkMarshallers.enum<ToolWindowAnchorModel>()

        override val _type: KClass<ToolWindowAnchorModel> = ToolWindowAnchorModel::class

        override val id = RdId(411419068133804633)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowAnchorModel) {marshaller.write(ctx,buffer,value)}

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx,buffer)
    }
}
