/*
 * Defines the open base context for popups tied to an editor through editorId, serialized as id,
 * position and then editorId. Its companion is also an IAbstractDeclaration. When a payload
 * carries a type id this side does not recognize, readUnknownInstance reads that shared prefix and
 * keeps the rest as raw bytes in a BePopupPositionEditorContext_Unknown. Subclass marshallers
 * write the same prefix before their own fields, so this reader can parse it for any of them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


open class BePopupPositionEditorContext (
  val editorId: TextControlId,
  position: BePosition = BePosition.TOP
) : BePopupPositionContext(position)
{
    //companion
    
    companion object : IMarshaller<BePopupPositionEditorContext>, IAbstractDeclaration<BePopupPositionEditorContext> {
        override val _type: KClass<BePopupPositionEditorContext> = BePopupPositionEditorContext::class
        override val id: RdId get() = RdId(3704790141941088227)
        
        public override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BePopupPositionEditorContext {
            // Record where the object starts so the leftover length can be derived from the
            // declared size.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // Here position is read before editorId, as the subclass marshallers write it.
            val position = buffer.readEnum<BePosition>()
            val editorId = TextControlId.read(ctx, buffer)
            // For example, a start of 100, a size of 40 and a position of 120 after the prefix
            // leave 20 raw bytes of subclass data.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BePopupPositionEditorContext_Unknown(editorId, position, unknownId, unknownBytes).withId(_id) as BePopupPositionEditorContext
        }
        
        
        /**
         * Reads only a plain BePopupPositionEditorContext; subclass fields are not expected here.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorContext  {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val editorId = TextControlId.read(ctx, buffer)
            return BePopupPositionEditorContext(editorId, position).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorContext)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            TextControlId.write(ctx, buffer, value.editorId)
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionEditorContext (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionEditorContext   {
        // editorId is shared by reference with the clone.
        return BePopupPositionEditorContext(
            editorId,
            position
        )
    }
}
