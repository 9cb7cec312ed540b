/*
 * Carries an agreement document as three strings and moves it over the protocol through the
 * companion marshaller, which writes name, version and text in that order and reads them back in
 * the same order. equals and hashCode cover all three fields, and toString prints the indented
 * form on one line.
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
 * A user agreement document: its name, version and text.
 */
data class AgreementDocumentModel (
    val name: String,
    val version: String,
    val text: String
) : IPrintable {
    companion object : IMarshaller<AgreementDocumentModel> {
        override val _type: KClass<AgreementDocumentModel> = AgreementDocumentModel::class
        override val id: RdId get() = RdId(-4044380420898439977L)

        /**
         * The three reads must keep write's order; swapping two would silently put the version
         * into name, since both are plain strings.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AgreementDocumentModel {
            val name = buffer.readString()
            val version = buffer.readString()
            val text = buffer.readString()
            return AgreementDocumentModel(name, version, text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AgreementDocumentModel) {
            buffer.writeString(value.name)
            buffer.writeString(value.version)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as AgreementDocumentModel

        if (name != other.name) return false
        if (version != other.version) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The fields fold as (name*31 + version)*31 + text; for "a", "b", "c" that is (97*31 +
        // 98)*31 + 99 = 96354.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + version.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AgreementDocumentModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
