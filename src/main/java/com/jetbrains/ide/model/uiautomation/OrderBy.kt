package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The sort order of a column.
 */
enum class OrderBy {
    UNSORTED, ASC, DESC;

    companion object : IMarshaller<OrderBy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<OrderBy> = FrameworkMarshallers.enum<OrderBy>()
        override val _type: KClass<OrderBy> = OrderBy::class
        override val id: RdId get() = RdId(596211654834L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OrderBy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OrderBy) = marshaller.write(ctx, buffer, value)
    }
}
