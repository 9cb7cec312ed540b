package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * What a double click in a tree does.
 */
enum class DoubleClickBehavior {
    DEFAULT_IDE, ALWAYS_EXECUTE_SIGNAL;

    companion object : IMarshaller<DoubleClickBehavior> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DoubleClickBehavior> = FrameworkMarshallers.enum<DoubleClickBehavior>()
        override val _type: KClass<DoubleClickBehavior> = DoubleClickBehavior::class
        override val id: RdId get() = RdId(2335018923214550166L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoubleClickBehavior = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoubleClickBehavior) = marshaller.write(ctx, buffer, value)
    }
}
