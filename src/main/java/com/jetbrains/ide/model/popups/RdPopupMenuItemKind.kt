package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of a popup menu item.
 */
enum class RdPopupMenuItemKind {
    Action, Separator;

    companion object : IMarshaller<RdPopupMenuItemKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdPopupMenuItemKind> = FrameworkMarshallers.enum<RdPopupMenuItemKind>()
        override val _type: KClass<RdPopupMenuItemKind> = RdPopupMenuItemKind::class
        override val id: RdId get() = RdId(-155028215363402899L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuItemKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuItemKind) = marshaller.write(ctx, buffer, value)
    }
}
