/*
 * Pairs a macro name with its expression, both strings, and serializes them one after the other.
 * Since both fields have the same type, the field order in read and write is the only thing that
 * tells them apart on the wire. Equality and hashing combine both fields in declaration order.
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
 * The macro of a live template variable.
 */
data class LiveTemplateMacroModel (
    val name: String,
    val expression: String
) : IPrintable {
    companion object : IMarshaller<LiveTemplateMacroModel> {
        override val _type: KClass<LiveTemplateMacroModel> = LiveTemplateMacroModel::class
        override val id: RdId get() = RdId(-6864352525452616490L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateMacroModel {
            val name = buffer.readString()
            // This read must stay second, matching write; swapping the two reads would silently
            // exchange name and expression.
            val expression = buffer.readString()
            return LiveTemplateMacroModel(name, expression)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateMacroModel) {
            buffer.writeString(value.name)
            buffer.writeString(value.expression)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as LiveTemplateMacroModel

        // A difference in either field is enough to make the models unequal.
        if (name != other.name) return false
        if (expression != other.expression) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // With name "a" (hash 97) and expression "b" (hash 98), the result is (0*31+97)*31+98 =
        // 3105.
        __r = __r*31 + expression.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LiveTemplateMacroModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            // Both fields print on their own lines inside the indented block.
            print("expression = "); expression.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
