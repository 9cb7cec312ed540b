/*
 * Describes a popup anchored to an editor gutter line with a horizontal offset, and serializes it
 * through its companion marshaller. write emits the identity, the position and the editor id
 * first, in the same order as the other editor context in this package, then line and
 * horizontalOffset as two ints. read consumes the fields in that order and rebuilds the object
 * with its identity restored. print lists the fields in constructor order, and deepClone builds a
 * fresh instance from the same values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 *  Class: [com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext]
 *  Base class: [com.jetbrains.rd.ide.model.BePopupPositionEditorContext]
 */
class BePopupPositionEditorGutterContext (val line: Int, val horizontalOffset: Int = 0, editorId: TextControlId, position: BePosition = BePosition.TOP) : BePopupPositionEditorContext(editorId, position) {
    companion object : IMarshaller<BePopupPositionEditorGutterContext> {
        override val _type: KClass<BePopupPositionEditorGutterContext> = BePopupPositionEditorGutterContext::class
        override val id: RdId get() = RdId(7979852769940462408L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorGutterContext {
            // The identity is read first but the constructor takes no parameter for it, so it is
            // reattached afterwards by withId.
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val editorId = TextControlId.read(ctx, buffer)
            // Fields are read in the exact order write emits them (id, position, editorId, line,
            // horizontalOffset), which differs from constructor order; changing either side alone
            // breaks the format.
            val line = buffer.readInt()
            val horizontalOffset = buffer.readInt()
            return BePopupPositionEditorGutterContext(line, horizontalOffset, editorId, position).withId(_id)
        }
        
        /**
         * The first three fields match the prefix that the unknown editor context writes, so both
         * produce the same leading bytes for the same identity, position and editor.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorGutterContext)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            TextControlId.write(ctx, buffer, value.editorId)
            buffer.writeInt(value.line)
            buffer.writeInt(value.horizontalOffset)
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionEditorGutterContext (")
        printer.indent {
            print("line = "); line.print(printer); println()
            print("horizontalOffset = "); horizontalOffset.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionEditorGutterContext   {
        // Unlike read, this does not call withId, so the clone is not given the source's identity.
        return BePopupPositionEditorGutterContext(line, horizontalOffset, editorId, position)
    }
}
