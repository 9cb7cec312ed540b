/*
 * Lists the kinds of recorded control events and supplies the marshaller used to send them. The
 * companion's read and write both delegate to one shared enum marshaller, so the companion and the
 * marshaller field encode a value the same way.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kinds of recorded control events.
 */
enum class BeEventType {
    /**
     * BeEvent writes this type with writeEnum directly rather than through the companion.
     */
    CLICK, DOUBLE_CLICK, RIGHT_CLICK, FOCUS_GAINED, FOCUS_LOST, SELECTION_CHANGED, TYPING, SHORTCUT_PRESSED, POSITION_CHANGED, VALIDATE;

    companion object : IMarshaller<BeEventType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeEventType> = FrameworkMarshallers.enum<BeEventType>()
        override val _type: KClass<BeEventType> = BeEventType::class
        override val id: RdId get() = RdId(-5268840871909962496L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEventType) = marshaller.write(ctx, buffer, value)
    }
}
