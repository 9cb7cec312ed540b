/*
 * Defines a timestamped action payload that carries only the active line number and adds no
 * behaviour beyond its base class. Its companion marshaller puts it on the wire as a single Int,
 * with no id or key. Equality, hashing and printing are all based on that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GutterActiveLineTimestampModel(
  val activeLine: Int,
) : ActionTimestampModel()
{
    /**
     * Reads and writes only the Int, so read must take back exactly the value that write produced.
     */
    companion object : IMarshaller<GutterActiveLineTimestampModel> {
        override val _type: KClass<GutterActiveLineTimestampModel> = GutterActiveLineTimestampModel::class
        override val id: RdId get() = RdId(6407521127586821019)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterActiveLineTimestampModel  {
            val activeLine = buffer.readInt()
            return GutterActiveLineTimestampModel(activeLine)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterActiveLineTimestampModel) {
            buffer.writeInt(value.activeLine)
        }
    }

    /**
     * Renders through print with a single-line printer, which joins the indented block onto one
     * line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GutterActiveLineTimestampModel (")
        printer.indent {
            print("activeLine = "); activeLine.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the runtime classes rejects null and any subclass, since a null other gives a
        // null class that never matches.
        if (other?.javaClass != javaClass) return false

        other as GutterActiveLineTimestampModel

        if (activeLine != other.activeLine) return false

        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just activeLine's hash; for example, activeLine 7 gives
        // 0*31 + 7 = 7.
        __r = __r*31 + activeLine.hashCode()
        return __r
    }
}
