/*
 * An abstract bindable document model that holds a text-control map, a list of extensions, a
 * creation side and a write-thread flag. The map and the extensions are registered as children
 * when the object is built, so binding the model reaches both. The companion reads a document
 * whose concrete type has no marshaller on this side. It decodes the shared leading fields and
 * keeps the rest as raw bytes in an RdDocumentModel_Unknown, whose writer emits the same fields in
 * the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap

abstract class RdDocumentModel(
	protected val _textControls: RdMap<TextControlId, TextControlModel>,
	val extensions: List<DocumentExtension>,
	val creationSide: CreationSide,
	val isWriteThreadOnly: Boolean = true
) : RdBindableBase() {
	
	//initializer
	init {
		// Registering these here lets binding this model reach the map and each extension.
		bindableChildren.add("textControls" to _textControls)
		bindableChildren.add("extensions" to extensions)
	}
	
	//public API
	val textControls: IMutableViewableMap<TextControlId, TextControlModel>
		get() = _textControls
	
	//static methods
	
	companion object : IAbstractDeclaration<RdDocumentModel> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentModel  {
			val objectStartPosition = buffer.position
			val _id = RdId.read(buffer)
			// Fields are read in the order RdDocumentModel_Unknown.write emits them: id, map,
			// extensions, enum, flag.
			val _textControls = RdMap.read(ctx, buffer, TextControlId, AbstractPolymorphic(TextControlModel))
			val extensions = buffer.readList {ctx.serializers.readPolymorphic<DocumentExtension>(ctx, buffer, DocumentExtension)}
			val creationSide = buffer.readEnum<CreationSide>()
			val isWriteThreadOnly = buffer.readBool()
			// This counts the bytes left in this object's span. For example, a size of 40 with 28
			// bytes used by the fields above gives a 12-byte array, and reading it raw leaves the
			// buffer at the object's end.
			val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
			return RdDocumentModel_Unknown(_textControls, extensions, creationSide, isWriteThreadOnly, unknownId, unknownBytes).withId(_id)
		}
	}
}
