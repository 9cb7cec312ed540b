package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer
import com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState

/**
 * A document whose text is kept in a protocol text buffer; the subtypes say for which side.
 */
abstract class RdTextBufferDocumentModel(
    protected val _text: RdDeferrableTextBuffer,
    _textControls: RdMap<TextControlId, TextControlModel>,
    extensions: List<DocumentExtension>,
    creationSide: CreationSide,
    isWriteThreadOnly: Boolean = true
) : RdDocumentModel(_textControls, extensions, creationSide, isWriteThreadOnly) {
    companion object : IAbstractDeclaration<RdTextBufferDocumentModel> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTextBufferDocumentModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _text = RdDeferrableTextBuffer(RdTextBufferState.read(ctx, buffer))
            val _textControls = RdMap.read(ctx, buffer, TextControlId, AbstractPolymorphic(TextControlModel))
            val extensions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, DocumentExtension) }
            val creationSide = buffer.readEnum<CreationSide>()
            val isWriteThreadOnly = buffer.readBool()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdTextBufferDocumentModel_Unknown(_text, _textControls, extensions, creationSide, isWriteThreadOnly, unknownId, unknownBytes).withId(_id)
        }
    }

    /** The text buffer of the document. */
    val text: RdDeferrableTextBuffer get() = _text

    init {
        bindableChildren.add("text" to _text)
    }
}
