/*
 * An immutable snapshot of a live-template session, sent as the request of the lookup call: the
 * text control, a caret offset, the variables and an int named currentVariable. Its companion
 * marshaller writes the four fields in declaration order and reads them back in the same order.
 * print renders them one per line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class LiveTemplateSnapshotModel (
    val textControl: TextControlId,
    val caretOffset: Int,
    val variables: List<LiveTemplateVariableModel>,
    val currentVariable: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LiveTemplateSnapshotModel> {
        override val _type: KClass<LiveTemplateSnapshotModel> = LiveTemplateSnapshotModel::class
        /**
         * This is the same RdId under which LiveTemplateModel registers this type, so the two
         * numbers must be changed together.
         */
        override val id: RdId get() = RdId(-8713429767111090420)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateSnapshotModel  {
            // Reads must follow exactly the order write uses. Swapping the two int reads, for
            // example, would put the caret offset into currentVariable without raising any error.
            val textControl = TextControlId.read(ctx, buffer)
            val caretOffset = buffer.readInt()
            val variables = buffer.readList { LiveTemplateVariableModel.read(ctx, buffer) }
            val currentVariable = buffer.readInt()
            return LiveTemplateSnapshotModel(textControl, caretOffset, variables, currentVariable)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateSnapshotModel)  {
            TextControlId.write(ctx, buffer, value.textControl)
            buffer.writeInt(value.caretOffset)
            // The list is written with writeList and read back with readList, with each element
            // going through LiveTemplateVariableModel's marshaller, so an empty list round-trips
            // as an empty list.
            buffer.writeList(value.variables) { v -> LiveTemplateVariableModel.write(ctx,buffer,v) }
            buffer.writeInt(value.currentVariable)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateSnapshotModel (")
        printer.indent {
            print("textControl = "); textControl.print(printer); println()
            print("caretOffset = "); caretOffset.print(printer); println()
            print("variables = "); variables.print(printer); println()
            print("currentVariable = "); currentVariable.print(printer); println()
        }
        printer.print(")")
    }
}
