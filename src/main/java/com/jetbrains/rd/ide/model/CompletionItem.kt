/*
 * Holds one completion entry and converts it to and from the rd wire form. The companion
 * marshaller writes text, typeText, tailText and icon in that fixed order and reads them back in
 * the same order, so read and write must change together. The icon goes through the polymorphic
 * serializers, so any registered IconModel subtype can be carried. equals, hashCode and print
 * cover the same four fields, and toString reuses print.
 */
package com.jetbrains.rd.ide.model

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
 * An item of a custom lookup: its text, type and tail texts and icon.
 */
data class CompletionItem (
    val text: String,
    val typeText: String?,
    val tailText: String?,
    val icon: IconModel?
) : IPrintable {
    companion object : IMarshaller<CompletionItem> {
        override val _type: KClass<CompletionItem> = CompletionItem::class
        /**
         * A new RdId is built from a fixed constant on each access. It names this type to the
         * serializers and must match on both sides.
         */
        override val id: RdId get() = RdId(8875001650110201440L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionItem {
            val text = buffer.readString()
            // Each nullable field is read with readNullable, which matches writeNullable in write,
            // so a null typeText or tailText comes back as null.
            val typeText = buffer.readNullable { buffer.readString() }
            val tailText = buffer.readNullable { buffer.readString() }
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return CompletionItem(text, typeText, tailText, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionItem) {
            buffer.writeString(value.text)
            buffer.writeNullable(value.typeText) { buffer.writeString(it) }
            buffer.writeNullable(value.tailText) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CompletionItem

        if (text != other.text) return false
        if (typeText != other.typeText) return false
        if (tailText != other.tailText) return false
        if (icon != other.icon) return false

        return true
    }

    /**
     * Folds the fields with the factor 31 in declaration order, and a null field counts as 0. For
     * text "a" (hash 97) with all other fields null, the result is ((97*31)*31)*31 = 2889727.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + (typeText?.hashCode() ?: 0)
        __r = __r*31 + (tailText?.hashCode() ?: 0)
        __r = __r*31 + (icon?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionItem (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("typeText = "); typeText.print(printer); println()
            print("tailText = "); tailText.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
