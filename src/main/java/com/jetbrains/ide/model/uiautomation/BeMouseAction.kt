package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * A mouse action a listener waits for.
 */
enum class BeMouseAction {
    CLICK, DOUBLE_CLICK, RIGHT_CLICK;

    companion object : IMarshaller<BeMouseAction> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeMouseAction> = FrameworkMarshallers.enum<BeMouseAction>()
        override val _type: KClass<BeMouseAction> = BeMouseAction::class
        override val id: RdId get() = RdId(2042694704122651045L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMouseAction = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMouseAction) = marshaller.write(ctx, buffer, value)
    }
}
