/*
 * Carries a keymap name and its ordered list of shortcut strings across the rd protocol as one
 * immutable value. The companion marshaller writes the name and then the list, and reads them back
 * in the same order, so both ends must keep that field order. Equality, hashing and printing each
 * use both fields, and toString produces the same text as print, on a single-line printer.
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

/**
 * The keymap the client asks the host to use: its name and action shortcuts.
 */
data class RemoteControlKeymap (
    val name: String,
    val shortcuts: List<String>
) : IPrintable {
    companion object : IMarshaller<RemoteControlKeymap> {
        override val _type: KClass<RemoteControlKeymap> = RemoteControlKeymap::class
        /**
         * Type id the protocol uses to match incoming data to this marshaller; a peer sending a
         * different value would not be matched to it.
         */
        override val id: RdId get() = RdId(4820462999724726433L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlKeymap {
            val name = buffer.readString()
            // readList returns the strings in the order writeList sent them, so shortcut order
            // survives the round trip and an empty list comes back empty.
            val shortcuts = buffer.readList { buffer.readString() }
            return RemoteControlKeymap(name, shortcuts)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlKeymap) {
            buffer.writeString(value.name)
            buffer.writeList(value.shortcuts) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes before the cast below means an object of any other class is
        // unequal, whatever its fields hold.
        if (other == null || other::class != this::class) return false

        other as RemoteControlKeymap

        if (name != other.name) return false
        if (shortcuts != other.shortcuts) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // Example: a name hash of 3 and a shortcuts hash of 5 give (0*31+3)*31+5 = 98.
        __r = __r*31 + shortcuts.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteControlKeymap (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("shortcuts = "); shortcuts.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
