/*
 * Carries the arguments of a drag and drop copy across the rd protocol as an immutable value. The
 * companion marshaller writes the four fields in one fixed order, and read must take them back in
 * that same order: the Long marker id, the Int line, the nullable file id through the context's
 * polymorphic serializers, then the Int action. equals, hashCode and print cover the same four
 * fields, and toString renders print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A drag and drop copy of a gutter mark: the range marker dragged, the line it is dropped on, the file dropped
 * into when it is another one, and the drop action.
 */
data class DndCopyArgs (
    val rangeMarkerId: Long,
    val newLine: Int,
    val draggedFile: RdFileId?,
    val dropAction: Int
) : IPrintable {
    companion object : IMarshaller<DndCopyArgs> {
        override val _type: KClass<DndCopyArgs> = DndCopyArgs::class
        override val id: RdId get() = RdId(541491377266118425L)

        /**
         * Reads exactly as write lays the fields out. Changing the order or the width of a field
         * on one side only shifts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DndCopyArgs {
            val rangeMarkerId = buffer.readLong()
            val newLine = buffer.readInt()
            // The file id goes through ctx.serializers, so its concrete type must be registered
            // there. An absent file reads back as null.
            val draggedFile = ctx.serializers.readPolymorphicNullable(ctx, buffer, RdFileId)
            val dropAction = buffer.readInt()
            return DndCopyArgs(rangeMarkerId, newLine, draggedFile, dropAction)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DndCopyArgs) {
            buffer.writeLong(value.rangeMarkerId)
            buffer.writeInt(value.newLine)
            ctx.serializers.writePolymorphicNullable(ctx, buffer, value.draggedFile)
            buffer.writeInt(value.dropAction)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DndCopyArgs

        if (rangeMarkerId != other.rangeMarkerId) return false
        if (newLine != other.newLine) return false
        if (draggedFile != other.draggedFile) return false
        if (dropAction != other.dropAction) return false

        return true
    }

    /**
     * Folds each field into a base-31 sum that wraps on Int overflow. Example: rangeMarkerId 1,
     * newLine 2, no file and dropAction 3 give 1, then 33, then 1023, then 31716.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + rangeMarkerId.hashCode()
        __r = __r*31 + newLine
        __r = __r*31 + (draggedFile?.hashCode() ?: 0)
        __r = __r*31 + dropAction
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DndCopyArgs (")
        printer.indent {
            print("rangeMarkerId = "); rangeMarkerId.print(printer); println()
            print("newLine = "); newLine.print(printer); println()
            print("draggedFile = "); draggedFile.print(printer); println()
            print("dropAction = "); dropAction.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
