/*
 * Models a text-buffer document whose concrete type id was not recognized, keeping that id and an
 * uninterpreted byte payload alongside the usual text buffer, text-control map, extensions,
 * creation side and write-thread flag. Its companion marshaller only writes: reading is refused,
 * so instances must be built elsewhere with the id and bytes already supplied. Writing emits the
 * known fields in a fixed order and then appends the stored bytes unchanged. Pretty printing and
 * deep cloning handle the inherited fields, and the id and bytes pass through untouched.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer
import com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The public constructor takes an already built buffer and map; unknownId implements
 * IUnknownInstance, and unknownBytes is stored as given and later appended by write.
 */
class RdTextBufferDocumentModel_Unknown (
    _text: RdDeferrableTextBuffer,
    _textControls: RdMap<TextControlId, TextControlModel>,
    extensions: List<DocumentExtension>,
    creationSide: CreationSide,
    isWriteThreadOnly: Boolean = true,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdTextBufferDocumentModel (
	_text,
	_textControls,
	extensions,
	creationSide,
	isWriteThreadOnly
), IUnknownInstance {
	//constructor
	private constructor (
		extensions: List<DocumentExtension>,
		creationSide: CreationSide,
		isWriteThreadOnly: Boolean = true,
        unknownId: RdId,
        unknownBytes: ByteArray
	) : this (
		RdDeferrableTextBuffer(RdTextBufferState()),
		RdMap(TextControlId, AbstractPolymorphic(TextControlModel)),
		extensions,
		creationSide,
		isWriteThreadOnly,
        unknownId,
        unknownBytes
	)
	
	//companion
	
	companion object : IMarshaller<RdTextBufferDocumentModel_Unknown> {
		override val _type: KClass<RdTextBufferDocumentModel_Unknown> = RdTextBufferDocumentModel_Unknown::class
		
		// The getter builds a new RdId on each access, always from the same fixed value.
		override val id: RdId get() = RdId(8030055368474252167L)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextBufferDocumentModel_Unknown {
		    // Any attempt to deserialize through this marshaller fails with NotImplementedError.
		    throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextBufferDocumentModel_Unknown) {
			// The field order must match whatever reads this type back: the rdid first, then the
			// buffer's delegatedBy state rather than the buffer object, then the map, extensions,
			// enum and flag.
			value.rdid.write(buffer)
			RdTextBufferState.write(ctx, buffer, value._text.delegatedBy)
			RdMap.write(ctx, buffer, value._textControls)
			// Extensions are length-prefixed: for two extensions an Int 2 is written, followed by
			// two values, each written polymorphically.
			buffer.writeInt(value.extensions.size); value.extensions.forEach{ctx.serializers.writePolymorphic(ctx, buffer, it)}
			buffer.writeEnum(value.creationSide)
			buffer.writeBool(value.isWriteThreadOnly)
            // The stored bytes go last, after all known fields, exactly as they were stored.
            buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		// Only the five inherited fields are printed; unknownId and unknownBytes never appear in
		// the output.
		printer.println("RdTextBufferDocumentModel_Unknown (")
		printer.indent {
			print("text = "); _text.print(printer); println()
			print("textControls = "); _textControls.print(printer); println()
			print("extensions = "); extensions.print(printer); println()
			print("creationSide = "); creationSide.print(printer); println()
			print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
		}
		printer.print(")")
	}
	//deepClone
	override fun deepClone(): RdTextBufferDocumentModel_Unknown   {
		// The text, controls and extensions are cloned polymorphically, but unknownBytes is passed
		// by reference, so the clone shares the same array.
		return RdTextBufferDocumentModel_Unknown(
			_text.deepClonePolymorphic(),
			_textControls.deepClonePolymorphic(),
			extensions.deepClonePolymorphic(),
			creationSide,
			isWriteThreadOnly,
            unknownId,
            unknownBytes
		)
	}
}
