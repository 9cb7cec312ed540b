/*
 * Describes a console content type as a name plus an optional attributes key and serializes both
 * in a fixed order: the name as a plain string, then the key behind a nullability marker. equals
 * compares both fields, hashCode folds them with factor 31, and print lists them.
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
 * The content type of console output: its name and the text attributes key it is drawn with.
 */
data class ConsoleViewContentTypeModel (
    val name: String,
    val attributesKey: String?
) : IPrintable {
    companion object : IMarshaller<ConsoleViewContentTypeModel> {
        override val _type: KClass<ConsoleViewContentTypeModel> = ConsoleViewContentTypeModel::class
        override val id: RdId get() = RdId(6316332153987054649L)

        /**
         * Read order mirrors write, name first and then the nullable key; changing only one side
         * would misread the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleViewContentTypeModel {
            val name = buffer.readString()
            val attributesKey = buffer.readNullable { buffer.readString() }
            return ConsoleViewContentTypeModel(name, attributesKey)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleViewContentTypeModel) {
            buffer.writeString(value.name)
            buffer.writeNullable(value.attributesKey) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so subclass instances are never equal to this one.
        if (other == null || other::class != this::class) return false

        other as ConsoleViewContentTypeModel

        if (name != other.name) return false
        if (attributesKey != other.attributesKey) return false

        return true
    }

    /**
     * With a name hash n and a null key, the result is (0*31 + n)*31 + 0, that is 31n, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + (attributesKey?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConsoleViewContentTypeModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("attributesKey = "); attributesKey.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
