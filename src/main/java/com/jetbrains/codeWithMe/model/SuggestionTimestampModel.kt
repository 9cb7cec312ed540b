/*
 * Extends ActionTimestampModel with a suggestion UUID and moves it across an rd buffer through the
 * companion marshaller. The marshaller reads and writes only that UUID as a GUID. Equality and
 * hashing look only at suggestionId, so no state held by the base class takes part in them. print
 * produces an indented multi-line form, and toString reuses it on a single line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class SuggestionTimestampModel (
    val suggestionId: UUID
) : ActionTimestampModel() {
    companion object : IMarshaller<SuggestionTimestampModel> {
        override val _type: KClass<SuggestionTimestampModel> = SuggestionTimestampModel::class
        override val id: RdId = RdId(2316030682345159178L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuggestionTimestampModel {
            // Only the UUID is on the wire; the base part is rebuilt through its no-argument
            // constructor.
            val suggestionId = buffer.readGuid()
            return SuggestionTimestampModel(suggestionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuggestionTimestampModel) {
            buffer.writeGuid(value.suggestionId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class, which never equals javaClass, so equals returns false;
        // an instance of any other class is also unequal.
        if (other?.javaClass != javaClass) return false

        other as SuggestionTimestampModel

        if (suggestionId != other.suggestionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The result is just the UUID's hashCode, because the starting value 0 times 31 adds
        // nothing.
        __r = __r*31 + suggestionId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SuggestionTimestampModel (")
        printer.indent {
            print("suggestionId = "); suggestionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
