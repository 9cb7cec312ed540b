/*
 * Sends an encoding choice over the rd protocol as a name string and a BOM flag. The companion
 * marshaller writes the name and then the flag, and read must take them in that order. equals,
 * hashCode and print use both fields, and toString renders print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A text encoding, by charset name, and whether files get a byte order mark.
 */
data class DocumentEncoding (
    val name: String,
    val withBom: Boolean
) : IPrintable {
    companion object : IMarshaller<DocumentEncoding> {
        override val _type: KClass<DocumentEncoding> = DocumentEncoding::class
        override val id: RdId get() = RdId(-5314215443380251199L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentEncoding {
            val name = buffer.readString()
            val withBom = buffer.readBool()
            return DocumentEncoding(name, withBom)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentEncoding) {
            // The name is written as given; nothing here checks it against known charsets.
            buffer.writeString(value.name)
            buffer.writeBool(value.withBom)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DocumentEncoding

        if (name != other.name) return false
        if (withBom != other.withBom) return false

        return true
    }

    /**
     * Uses the standard Boolean hash values. Example: name "A" (hash 65) with a BOM gives 65*31 +
     * 1231 = 3246, and without a BOM gives 65*31 + 1237 = 3252.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + withBom.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentEncoding (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("withBom = "); withBom.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
