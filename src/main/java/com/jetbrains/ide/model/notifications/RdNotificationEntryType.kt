/*
 * Lists the three severities a notification can have. The companion marshaller hands every read
 * and write to the framework's enum marshaller.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of a notification.
 */
enum class RdNotificationEntryType {
    /**
     * Ordinals give the wire values: INFORMATION is 0, WARNING is 1 and ERROR is 2. Reordering
     * these changes what the other side decodes.
     */
    INFORMATION, WARNING, ERROR;

    companion object : IMarshaller<RdNotificationEntryType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdNotificationEntryType> = FrameworkMarshallers.enum<RdNotificationEntryType>()
        override val _type: KClass<RdNotificationEntryType> = RdNotificationEntryType::class
        override val id: RdId get() = RdId(-8243924093388862824L)
        /**
         * Delegates to the shared enum marshaller and does not use ctx for anything else.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNotificationEntryType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNotificationEntryType) = marshaller.write(ctx, buffer, value)
    }
}
