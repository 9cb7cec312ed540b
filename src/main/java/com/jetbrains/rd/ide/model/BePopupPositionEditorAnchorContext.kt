/*
 * Describes a popup placed at an editor anchor inside the editor named by editorId, extending the
 * editor context with one anchor field. Its marshaller writes the parent's fields first and then
 * the anchor. It hands editorId and anchor to their own marshallers' read and write, so their
 * formats are defined there. print and deepClone cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


class BePopupPositionEditorAnchorContext (
  val anchor: BeEditorAnchor,
  editorId: TextControlId,
  position: BePosition = BePosition.TOP
) : BePopupPositionEditorContext(editorId, position)
{
    //companion
    
    companion object : IMarshaller<BePopupPositionEditorAnchorContext> {
        override val _type: KClass<BePopupPositionEditorAnchorContext> = BePopupPositionEditorAnchorContext::class
        override val id: RdId get() = RdId(3061774301500102766)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorAnchorContext  {
            // Wire order is id, position, editorId, then anchor; the inherited fields come before
            // the subclass field.
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val editorId = TextControlId.read(ctx, buffer)
            val anchor = BeEditorAnchor.read(ctx, buffer)
            // withId puts the id read at the start back onto the rebuilt object, so identity
            // survives the round trip.
            return BePopupPositionEditorAnchorContext(anchor, editorId, position).withId(_id)
        }
        
        /**
         * Must stay in step with read: position, then editorId, then anchor.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorAnchorContext)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            TextControlId.write(ctx, buffer, value.editorId)
            BeEditorAnchor.write(ctx, buffer, value.anchor)
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionEditorAnchorContext (")
        printer.indent {
            // The printed order (anchor, editorId, position) differs from the wire order and
            // affects only diagnostic output.
            print("anchor = "); anchor.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionEditorAnchorContext   {
        // anchor and editorId are passed as the same references rather than cloned, so the copy
        // shares those objects with the original.
        return BePopupPositionEditorAnchorContext(
            anchor,
            editorId,
            position
        )
    }
}
