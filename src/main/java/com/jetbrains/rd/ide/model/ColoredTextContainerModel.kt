/*
 * Bundles styled text with an optional icon and tooltip into one immutable value that is sent
 * across the protocol. The companion marshaller writes the text, the icon and the tooltip in that
 * order and reads them back in the same order. Unlike the other models here, it defines no equals
 * or hashCode of its own, so the data-class versions compare all three fields.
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
 * What a colored text container shows: its styled text, its icon and its tooltip.
 */
data class ColoredTextContainerModel (
    val text: RichTextModel,
    val icon: IconModel? = null,
    val tooltip: String? = null
) : IPrintable {
    companion object : IMarshaller<ColoredTextContainerModel> {
        override val _type: KClass<ColoredTextContainerModel> = ColoredTextContainerModel::class
        override val id: RdId get() = RdId(7428664288167202756L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColoredTextContainerModel {
            // The text is read with RichTextModel's own marshaller, not polymorphically, so only
            // that exact type fits here.
            val text = RichTextModel.read(ctx, buffer)
            // The icon, by contrast, goes through the context's polymorphic serializers and is
            // wrapped as nullable, which matches its null default.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val tooltip = buffer.readNullable { buffer.readString() }
            return ColoredTextContainerModel(text, icon, tooltip)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColoredTextContainerModel) {
            RichTextModel.write(ctx, buffer, value.text)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ColoredTextContainerModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
