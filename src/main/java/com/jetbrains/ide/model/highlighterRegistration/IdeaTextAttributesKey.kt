/*
 * Represents a text attributes key that may name another key as its fallback, and lets that pair
 * cross the rd protocol. The companion marshaller writes the external name first and then the
 * optional fallback, and read must consume them in that same order. The fallback is written
 * polymorphically, so it can be any TextAttributesKeyModel subtype, including another
 * IdeaTextAttributesKey, which makes a chain of fallbacks. Equality and hashing cover both fields,
 * so two keys with the same name but different fallbacks are not equal.
 */
package com.jetbrains.ide.model.highlighterRegistration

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
 * A text attributes key with the key it falls back to.
 */
class IdeaTextAttributesKey (
    val fallback: TextAttributesKeyModel?,
    externalName: String
) : TextAttributesKeyModel(externalName) {
    companion object : IMarshaller<IdeaTextAttributesKey> {
        override val _type: KClass<IdeaTextAttributesKey> = IdeaTextAttributesKey::class
        override val id: RdId get() = RdId(1243711110846217425L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaTextAttributesKey {
            val externalName = buffer.readString()
            // readNullable reads a presence flag first, and only when it is set does
            // readPolymorphic resolve the concrete subtype through the serializers in ctx, with
            // TextAttributesKeyModel as the abstract declaration.
            val fallback = buffer.readNullable { ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) }
            // The constructor takes the fallback first and the name second, the reverse of the
            // wire order.
            return IdeaTextAttributesKey(fallback, externalName)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaTextAttributesKey) {
            buffer.writeString(value.externalName)
            // A fallback that is itself an IdeaTextAttributesKey is written by this same method,
            // so a chain A -> B -> null is written recursively and ends at the null presence flag.
            buffer.writeNullable(value.fallback) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using `is` means an instance of any other class
        // never equals this one.
        if (other == null || other::class != this::class) return false

        other as IdeaTextAttributesKey

        if (externalName != other.externalName) return false
        if (fallback != other.fallback) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + externalName.hashCode()
        // A null fallback contributes 0, so the result is externalName.hashCode() * 31 + 0 in that
        // case.
        __r = __r*31 + (fallback?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaTextAttributesKey (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
            print("fallback = "); fallback.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through the same print method, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
