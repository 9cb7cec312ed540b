/*
 * Base for code vision entries, holding the fields that all of them share. When a polymorphic read
 * meets a type id this side does not know, readUnknownInstance reads the shared base fields in
 * their fixed order and keeps the remaining bytes raw. It returns a CodeVisionEntryBase_Unknown
 * carrying the id and those bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class CodeVisionEntryBase (
    val providerId: String,
    val icon: IconModel?,
    val longPresentation: String,
    val tooltip: String,
    val extraActions: List<CodeVisionEntryExtraActionModel>
) : IPrintable {
    companion object : IAbstractDeclaration<CodeVisionEntryBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeVisionEntryBase {
            val objectStartPosition = buffer.position
            val providerId = buffer.readString()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val longPresentation = buffer.readString()
            val tooltip = buffer.readString()
            val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
            // size counts the whole object from its start, so the leftover length is start + size
            // - current position; for example, start 100, size 60 and position 140 after the base
            // fields leave 20 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return CodeVisionEntryBase_Unknown(providerId, icon, longPresentation, tooltip, extraActions, unknownId, unknownBytes)
        }
        
    }
}
