/*
 * Pairs a file position with a focus flag for transfer. write puts the position first through
 * FilePositionModel's own marshaller and then one boolean, and read takes them back in that order,
 * so the two methods must change together. Equality and hashing come from the data class, and
 * print nests the position's own printout.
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
 * A client's request to open a file of a build message at [position]; [requestFocus] moves the focus to the editor.
 */
data class FileNavigation (
    val position: FilePositionModel,
    val requestFocus: Boolean
) : IPrintable {
    companion object : IMarshaller<FileNavigation> {
        override val _type: KClass<FileNavigation> = FileNavigation::class
        override val id: RdId get() = RdId(-1097904003721732189L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileNavigation {
            // The position is read first because write put it first; reading the boolean earlier
            // would misread the buffer.
            val position = FilePositionModel.read(ctx, buffer)
            val requestFocus = buffer.readBoolean()
            return FileNavigation(position, requestFocus)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileNavigation) {
            FilePositionModel.write(ctx, buffer, value.position)
            buffer.writeBoolean(value.requestFocus)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FileNavigation (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * singleLine makes the nested printout of position come out on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
