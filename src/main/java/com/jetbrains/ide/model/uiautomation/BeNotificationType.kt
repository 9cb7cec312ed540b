/*
 * Lists the three notification kinds and gives them an rd marshaller whose read and write delegate
 * to the framework enum marshaller.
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
 * The kind of an inline notification.
 */
enum class BeNotificationType {
    /**
     * INFO goes out as 0, WARNING as 1 and ERROR as 2. Reordering these constants changes what a
     * peer decodes.
     */
    INFO, WARNING, ERROR;

    companion object : IMarshaller<BeNotificationType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeNotificationType> = FrameworkMarshallers.enum<BeNotificationType>()
        override val _type: KClass<BeNotificationType> = BeNotificationType::class
        /**
         * Type id used when this enum is read or written polymorphically.
         */
        override val id: RdId get() = RdId(-3586731544219711845L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotificationType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotificationType) = marshaller.write(ctx, buffer, value)
    }
}
