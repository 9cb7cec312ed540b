/*
 * Describes one color settings page (name, priority, demo text, tag lists, attribute and color
 * descriptors, optional id) and converts it to and from an rd buffer. The companion marshaller
 * writes the fields in one fixed order and reads them back in that same order, so the two sides
 * must change together. Equality, hashing and pretty printing each cover all nine fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only id may be null; every list is serialized as given, so an empty list round-trips as empty.
 */
data class ColorSettingsPageModel (
    val name: String,
    val priority: SettingsPageDisplayPriority,
    val demoText: String,
    val highlighterTags: List<HighlighterData>,
    val rainbowTags: List<HighlighterData>,
    val inlineElementsTags: List<HighlighterData>,
    val attributes: List<AttributeDescriptorModel>,
    val colors: List<ColorDescriptorModel>,
    val id: String?
) : IPrintable {
    //companion

    companion object : IMarshaller<ColorSettingsPageModel> {
        override val _type: KClass<ColorSettingsPageModel> = ColorSettingsPageModel::class

        /**
         * Each access builds a new RdId from the same constant, so this type's identity never
         * varies between calls.
         */
        override val id: RdId get() = RdId(-7533371059809111097)

        /**
         * Constructor arguments are evaluated left to right, so each read call consumes the buffer
         * in exactly the order write produced it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorSettingsPageModel = ColorSettingsPageModel(
            buffer.readString(),
            buffer.readEnum(),
            buffer.readString(),
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { AttributeDescriptorModel.read(ctx, buffer) },
            buffer.readList { ColorDescriptorModel.read(ctx, buffer) },
            buffer.readNullable<String> { buffer.readString() }
        )

        /**
         * Field order here must mirror read; swapping two writes would make read put data into the
         * wrong fields or fail.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorSettingsPageModel) {
            buffer.writeString(value.name)
            buffer.writeEnum(value.priority)
            buffer.writeString(value.demoText)
            buffer.writeList(value.highlighterTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.rainbowTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.inlineElementsTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.attributes) { v -> AttributeDescriptorModel.write(ctx, buffer, v) }
            buffer.writeList(value.colors) { v -> ColorDescriptorModel.write(ctx, buffer, v) }
            // writeNullable pairs with readNullable in read, so a null id comes back as null, not
            // as a string.
            buffer.writeNullable(value.id) { buffer.writeString(it) }
        }


    }
    //hash code trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of any other class is unequal, even one with the
        // same field values.
        if (other == null || other.javaClass != this.javaClass) return false

        other as ColorSettingsPageModel

        if (name != other.name) return false
        if (priority != other.priority) return false
        if (demoText != other.demoText) return false
        if (highlighterTags != other.highlighterTags) return false
        if (rainbowTags != other.rainbowTags) return false
        if (inlineElementsTags != other.inlineElementsTags) return false
        if (attributes != other.attributes) return false
        if (colors != other.colors) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping.
        // After two fields the value is 31*name.hashCode() + priority.hashCode().
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + demoText.hashCode()
        __r = __r*31 + highlighterTags.hashCode()
        __r = __r*31 + rainbowTags.hashCode()
        __r = __r*31 + inlineElementsTags.hashCode()
        __r = __r*31 + attributes.hashCode()
        __r = __r*31 + colors.hashCode()
        // A null id adds 0, the same as an id whose hash is 0.
        __r = __r*31 + if (id != null) id.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ColorSettingsPageModel (")
        // Inside indent the lambda's receiver is the printer, so the bare print and println calls
        // write indented lines to it.
        printer.indent {
            print("name = "); name.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("demoText = "); demoText.print(printer); println()
            print("highlighterTags = "); highlighterTags.print(printer); println()
            print("rainbowTags = "); rainbowTags.print(printer); println()
            print("inlineElementsTags = "); inlineElementsTags.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
            print("colors = "); colors.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        // The closing parenthesis is printed after the indent block ends, so it returns to the
        // outer level.
        printer.print(")")
    }
}
