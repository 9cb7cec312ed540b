/*
 * Defines a document model that hands its text buffer, map of text controls, extension list,
 * creation side and write-thread flag to its base class, together with the marshaller that moves
 * it across the wire. Read and write handle the same six items in the same order: the object's id,
 * the text buffer state, the controls map, the polymorphic extensions, the enum side and the
 * boolean flag. Read wraps a new deferrable buffer around the decoded state and then binds the
 * decoded id with withId. Other callers use the public constructor, which starts from an empty
 * text state and an empty controls map.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer
import com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private, so a buffer or map can be passed in only by read, deepClone and the secondary
 * constructor.
 */
class RiderTextBufferDocumentModel private constructor(
    _text: RdDeferrableTextBuffer,
    _textControls: RdMap<TextControlId, TextControlModel>,
    extensions: List<DocumentExtension>,
    creationSide: CreationSide,
    isWriteThreadOnly: Boolean = true
) : RdTextBufferDocumentModel(
    _text,
    _textControls,
    extensions,
    creationSide,
    isWriteThreadOnly
)
{
    //companion
    
    companion object : IMarshaller<RiderTextBufferDocumentModel> {
        override val _type: KClass<RiderTextBufferDocumentModel> = RiderTextBufferDocumentModel::class
        override val id: RdId get() = RdId(-4816784109043725862)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTextBufferDocumentModel  {
            // The id must be read first because write emits rdid before anything else; reading in
            // any other order would misparse every later field.
            val _id = RdId.read(buffer)
            // Only the buffer's state travels, so a fresh deferrable buffer is built around it
            // here; write sends that state through delegatedBy.
            val _text = RdDeferrableTextBuffer(RdTextBufferState.read(ctx, buffer))
            // Keys use the TextControlId serializer, and values are read polymorphically, so each
            // control may be any registered TextControlModel subtype.
            val _textControls = RdMap.read(ctx, buffer, TextControlId, AbstractPolymorphic(TextControlModel))
            // Each list element carries its own type tag and is decoded through the serializer
            // registry against DocumentExtension.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, DocumentExtension)
            }
            val creationSide = buffer.readEnum<CreationSide>()
            val isWriteThreadOnly = buffer.readBool()
            return RiderTextBufferDocumentModel(_text, _textControls, extensions, creationSide, isWriteThreadOnly).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTextBufferDocumentModel)  {
            value.rdid.write(buffer)
            // Writes the state the buffer delegates to, the counterpart of the wrapping done in
            // read.
            RdTextBufferState.write(ctx, buffer, value._text.delegatedBy)
            RdMap.write(ctx, buffer, value._textControls)
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeEnum(value.creationSide)
            buffer.writeBool(value.isWriteThreadOnly)
        }
        
        
    }
    //secondary constructor
    constructor(
        extensions: List<DocumentExtension>,
        creationSide: CreationSide,
        isWriteThreadOnly: Boolean = true
    ) : this(
        RdDeferrableTextBuffer(
            RdTextBufferState()
        ),
        RdMap(TextControlId, AbstractPolymorphic(TextControlModel)),
        extensions,
        creationSide,
        isWriteThreadOnly
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RiderTextBufferDocumentModel (")
        printer.indent {
            // Labels use the field names without the leading underscore of the backing properties.
            print("text = "); _text.print(printer); println()
            print("textControls = "); _textControls.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("creationSide = "); creationSide.print(printer); println()
            print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RiderTextBufferDocumentModel   {
        // Text buffer, controls and extensions are deep-cloned polymorphically, while the enum and
        // boolean are immutable values and are passed on as they are.
        return RiderTextBufferDocumentModel(
            _text.deepClonePolymorphic(),
            _textControls.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            creationSide,
            isWriteThreadOnly
        )
    }
}
