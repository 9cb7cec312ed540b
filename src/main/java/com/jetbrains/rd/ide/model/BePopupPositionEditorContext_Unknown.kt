/*
 * Models, on the receiving side, a popup-position editor context whose concrete subtype has no
 * class here, keeping its base fields plus the rest of its payload as opaque bytes. The companion
 * marshaller can only write such a value; read throws. write emits the identity, position and
 * editor id in the same order as the known editor subtypes, then appends unknownBytes, so the
 * received payload can be sent on. Printing and cloning cover the base fields only.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 *  Class: [com.jetbrains.rd.ide.model.BePopupPositionEditorContext_Unknown]
 *  Base class: [com.jetbrains.rd.ide.model.BePopupPositionEditorContext]
 *  Stands for a subtype not known on this side; it can be written back but never read.
 */
class BePopupPositionEditorContext_Unknown (editorId: TextControlId, position: BePosition = BePosition.TOP, override val unknownId: RdId, val unknownBytes: ByteArray) : BePopupPositionEditorContext(editorId, position), IUnknownInstance {
    companion object : IMarshaller<BePopupPositionEditorContext_Unknown> {
        override val _type: KClass<BePopupPositionEditorContext_Unknown> = BePopupPositionEditorContext_Unknown::class
        override val id: RdId get() = RdId(7072906597614344142L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionEditorContext_Unknown {
            // Throws on every call, so no object is ever built here from a buffer; any read routed
            // to this marshaller fails with NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionEditorContext_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            TextControlId.write(ctx, buffer, value.editorId)
            // unknownBytes goes last, after the fields shared with the known subtypes, so the
            // output keeps the common prefix followed by the uninterpreted remainder.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionEditorContext_Unknown (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionEditorContext_Unknown   {
        // The clone reuses the same unknownBytes array instead of copying it, so changes to that
        // array show in both objects.
        return BePopupPositionEditorContext_Unknown(editorId, position, unknownId, unknownBytes)
    }
}
