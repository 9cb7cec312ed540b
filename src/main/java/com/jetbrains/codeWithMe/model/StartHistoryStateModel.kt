/*
 * Holds two ordered lists of strings, history and pinned, and converts them to and from an rd
 * buffer through the companion marshaller. The marshaller writes history first and then pinned, so
 * read must take the lists in that same order. Equality and hashing are written out by hand over
 * both lists, and print renders an indented multi-line form for a PrettyPrinter.
 */
package com.jetbrains.codeWithMe.model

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

data class StartHistoryStateModel (
    val history: List<String>,
    val pinned: List<String>
) : IPrintable {
    companion object : IMarshaller<StartHistoryStateModel> {
        override val _type: KClass<StartHistoryStateModel> = StartHistoryStateModel::class
        override val id: RdId = RdId(609007515376887933L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartHistoryStateModel {
            // Each list is read with readList, mirroring writeList in write; swapping these two
            // lines would load the pinned entries into history and the reverse.
            val history = buffer.readList { buffer.readString() }
            val pinned = buffer.readList { buffer.readString() }
            return StartHistoryStateModel(history, pinned)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartHistoryStateModel) {
            buffer.writeList(value.history) { v -> buffer.writeString(v) }
            buffer.writeList(value.pinned) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class, which differs from javaClass, so equals returns false
        // without reaching the cast below.
        if (other?.javaClass != javaClass) return false

        other as StartHistoryStateModel

        if (history != other.history) return false
        if (pinned != other.pinned) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is 31 * history hash + pinned hash; for example, list hashes
        // 1 and 2 give 0*31+1 = 1, then 1*31+2 = 33.
        __r = __r*31 + history.hashCode()
        __r = __r*31 + pinned.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        // toString is not overridden here, so the data-class toString is used, while this method
        // serves PrettyPrinter output.
        printer.println("StartHistoryStateModel (")
        printer.indent {
            print("history = "); history.print(printer); println()
            print("pinned = "); pinned.print(printer); println()
        }
        printer.print(")")
    }
}
