/*
 * Marks a text control as not a console, a console or a read-only console and carries that over
 * the protocol. The companion object serves as the marshaller and passes each read and write to
 * the enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether a text control is a console.
 */
enum class TextControlConsoleInfo {
    None, Console, ReadOnlyConsole;

    companion object : IMarshaller<TextControlConsoleInfo> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<TextControlConsoleInfo> = FrameworkMarshallers.enum<TextControlConsoleInfo>()
        override val _type: KClass<TextControlConsoleInfo> = TextControlConsoleInfo::class
        override val id: RdId get() = RdId(-8058663210821063416L)
        /**
         * ReadOnlyConsole has ordinal 2, so 2 is the number written for it and the number that
         * reads back as it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlConsoleInfo = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlConsoleInfo) = marshaller.write(ctx, buffer, value)
    }
}
