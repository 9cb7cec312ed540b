/*
 * Lists the three places a colour settings page can be listed. The companion marshaller hands
 * every read and write to the framework's enum marshaller.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Where a colour settings page is listed.
 */
enum class SettingsPageDisplayPriority {
    /**
     * Declaration order fixes the wire value: COMMON_SETTINGS is 0, LANGUAGE_SETTINGS is 1 and
     * OTHER_SETTINGS is 2. Reordering these changes what the other side decodes.
     */
    COMMON_SETTINGS, LANGUAGE_SETTINGS, OTHER_SETTINGS;

    companion object : IMarshaller<SettingsPageDisplayPriority> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<SettingsPageDisplayPriority> = FrameworkMarshallers.enum<SettingsPageDisplayPriority>()
        override val _type: KClass<SettingsPageDisplayPriority> = SettingsPageDisplayPriority::class
        override val id: RdId get() = RdId(6119794622768507073L)
        /**
         * Delegates to the shared enum marshaller and does not use ctx for anything else.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsPageDisplayPriority = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsPageDisplayPriority) = marshaller.write(ctx, buffer, value)
    }
}
