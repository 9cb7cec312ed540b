/*
 * A document model whose concrete type was not recognised when read, kept together with its type
 * id and the bytes that follow the known fields so that it can be written back intact. Instances
 * come from RdDocumentModel.readUnknownInstance, and the companion's read refuses to build one.
 * Write emits the id, text controls, extensions, creationSide ordinal and flag, then the stored
 * bytes, in the order that reader consumes them. Printing shows only the four known fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDocumentModel_Unknown (
	_textControls: RdMap<TextControlId, TextControlModel>, 
	extensions: List<DocumentExtension>, 
	creationSide: CreationSide, 
	isWriteThreadOnly: Boolean = true, 
	override val unknownId: RdId, 
	val unknownBytes: ByteArray
) : RdDocumentModel (_textControls, extensions, creationSide, isWriteThreadOnly),  IUnknownInstance {
	
	/**
	 * This constructor starts with an empty text-control map keyed by TextControlId with
	 * polymorphic values, for callers that have no map to pass.
	 */
	@Suppress("UNCHECKED_CAST")
	//secondary constructor
	constructor(
		extensions: List<DocumentExtension>,
		creationSide: CreationSide,
		isWriteThreadOnly: Boolean = true,
		unknownId: RdId,
		unknownBytes: ByteArray
	) : this(
		RdMap<TextControlId, TextControlModel>(TextControlId, AbstractPolymorphic(TextControlModel)),
		extensions,
		creationSide,
		isWriteThreadOnly,
		unknownId,
		unknownBytes
	)
	
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdDocumentModel_Unknown (")
		printer.indent {
			print("textControls = "); _textControls.print(printer); println()
			print("extensions = "); extensions.print(printer); println()
			print("creationSide = "); creationSide.print(printer); println()
			print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
		}
		printer.print(")")
	}
	/**
	 * The map and extensions are deep-cloned polymorphically, but unknownId and the unknownBytes
	 * array are passed as the same references, so the clone shares that array with this instance.
	 */
	override fun deepClone(): RdDocumentModel_Unknown  {
		return RdDocumentModel_Unknown(
			_textControls.deepClonePolymorphic(),
			extensions.deepClonePolymorphic(),
			creationSide,
			isWriteThreadOnly,
			unknownId,
			unknownBytes
		)
	}
	
	//type info
	companion object : IMarshaller<RdDocumentModel_Unknown> {
		@Suppress("UNCHECKED_CAST")
		override val _type : KClass<RdDocumentModel_Unknown> = RdDocumentModel_Unknown::class
		
		override val id: RdId get() = RdId(3897225525225969428L)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentModel_Unknown {
			
			// Reading is refused because an unknown instance needs the object's size and type id,
			// which only readUnknownInstance receives.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentModel_Unknown) {
			value.rdid.write(buffer)
			RdMap.write(ctx, buffer, value._textControls)
			// The count is written first, then each extension polymorphically, matching the
			// readList call in readUnknownInstance.
			buffer.writeInt(value.extensions.size); for (v in value.extensions) {ctx.serializers.writePolymorphic(ctx, buffer, v)}
			buffer.writeInt(value.creationSide.ordinal)
			buffer.writeBool(value.isWriteThreadOnly)
			// The bytes are written raw without a length, since the reader recovers their count
			// from the object's size.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
	}
}
