/*
 * An immutable, bindable pair made of a text control id and an optional title, used as content for
 * a diff viewer. Its companion marshaller writes the id, the editor id and then a nullable title,
 * and reads them back in the same order.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DiffViewerContentModel (
    val editorId: TextControlId,
    val title: String?
) : RdBindableBase() {
    companion object : IMarshaller<DiffViewerContentModel> {
        override val _type: KClass<DiffViewerContentModel> = DiffViewerContentModel::class
        /**
         * A fixed type id that both ends must share for this marshaller to be found.
         */
        override val id: RdId get() = RdId(-407257912595877318L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffViewerContentModel  {
            val _id = RdId.read(buffer)
            val editorId = TextControlId.read(ctx, buffer)
            // The title is written as a nullable value, so a null title round-trips as null rather
            // than as a string.
            val title = buffer.readNullable {buffer.readString()}
            return DiffViewerContentModel(editorId, title).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffViewerContentModel)  {
            value.rdid.write(buffer)
            value.editorId.let{ TextControlId.write(ctx, buffer, it) }
            // This must mirror the nullable read in read, or the title bytes will be misparsed.
            buffer.writeNullable(value.title) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DiffViewerContentModel (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("title = "); title.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DiffViewerContentModel   {
        // deepClone reuses the same editorId and title references rather than cloning them.
        return DiffViewerContentModel(
            editorId,
            title
        )
    }
}
