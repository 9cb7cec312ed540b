/*
 * Wraps an optional title string as a protocol value. The marshaller writes a presence flag and,
 * when a title is set, the string itself. Read undoes the same steps, so a null title arrives as
 * null rather than as some string. equals, hashCode and print go by userDefinedTitle alone.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A terminal tab title as the user set it.
 */
data class RdTerminalTitle (
    val userDefinedTitle: String?
) : IPrintable {
    companion object : IMarshaller<RdTerminalTitle> {
        override val _type: KClass<RdTerminalTitle> = RdTerminalTitle::class
        override val id: RdId get() = RdId(-370032759828663593L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTerminalTitle {
            // When the flag says absent, this returns null without invoking the string reader.
            val userDefinedTitle = buffer.readNullable { buffer.readString() }
            return RdTerminalTitle(userDefinedTitle)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTerminalTitle) {
            // The lambda runs only for a non-null title, so it never sees null.
            buffer.writeNullable(value.userDefinedTitle) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdTerminalTitle

        // String equality is by content, so two titles read from separate messages compare equal
        // when their text matches.
        if (userDefinedTitle != other.userDefinedTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null title adds 0, the same as any title whose own hash is 0; equals still tells such
        // values apart.
        __r = __r*31 + (userDefinedTitle?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTerminalTitle (")
        printer.indent {
            print("userDefinedTitle = "); userDefinedTitle.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
