/*
 * Bundles the optional text, color key, background color and tooltip of a line annotation, and
 * serializes them for the rd protocol. Each field is written as a nullable value, and every
 * present value is routed through the "GutterModelInternScope" intern key, so repeated values can
 * be handled by that scope. Read and write walk the fields in the same fixed order:
 * annotationText, colorKey, backgroundColor, tooltip. Reordering one side without the other would
 * misread the stream. The two color-related fields go through ctx.serializers polymorphically, so
 * the concrete subtype of ColorKeyModel or AbstractColor travels with the value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LineAnnotationPersistenceModel (
    val annotationText: kotlin.String?,
    val colorKey: ColorKeyModel?,
    val backgroundColor: AbstractColor?,
    val tooltip: kotlin.String?
) : IPrintable {
    companion object : IMarshaller<LineAnnotationPersistenceModel> {
        override val _type: KClass<LineAnnotationPersistenceModel> = LineAnnotationPersistenceModel::class
        /**
         * The getter builds a new RdId on every access, always from the same constant.
         */
        override val id: RdId get() = RdId(-5823624461962350304L)
        
        // Every field goes through the "GutterModelInternScope" intern root when one is registered
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineAnnotationPersistenceModel  {
            // readNullable first reads whether a value is present. Only when one is does the
            // interning lambda run, and that lambda supplies how to decode the raw value.
            val annotationText = buffer.readNullable { ctx.readInterned(buffer, "GutterModelInternScope") { _, _ -> buffer.readString() } }
            // The ColorKeyModel companion is passed as the marshaller for the declared base type,
            // while readPolymorphic resolves the actual subtype from the stream.
            val colorKey = buffer.readNullable { ctx.readInterned(buffer, "GutterModelInternScope") { _, _ -> ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel) } }
            val backgroundColor = buffer.readNullable { ctx.readInterned(buffer, "GutterModelInternScope") { _, _ -> ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) } }
            val tooltip = buffer.readNullable { ctx.readInterned(buffer, "GutterModelInternScope") { _, _ -> buffer.readString() } }
            return LineAnnotationPersistenceModel(annotationText, colorKey, backgroundColor, tooltip)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineAnnotationPersistenceModel)  {
            // The block runs only for a non-null value. Each field's write must mirror its read in
            // the same position with the same scope key.
            buffer.writeNullable(value.annotationText) { ctx.writeInterned(buffer, it, "GutterModelInternScope") { _, _, internedValue -> buffer.writeString(internedValue) } }
            buffer.writeNullable(value.colorKey) { ctx.writeInterned(buffer, it, "GutterModelInternScope") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) } }
            buffer.writeNullable(value.backgroundColor) { ctx.writeInterned(buffer, it, "GutterModelInternScope") { _, _, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) } }
            buffer.writeNullable(value.tooltip) { ctx.writeInterned(buffer, it, "GutterModelInternScope") { _, _, internedValue -> buffer.writeString(internedValue) } }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the classes must match exactly, a subclass instance is never equal to a plain
        // instance.
        if (other?.javaClass != javaClass) return false
        
        other as LineAnnotationPersistenceModel
        
        if (annotationText != other.annotationText) return false
        if (colorKey != other.colorKey) return false
        if (backgroundColor != other.backgroundColor) return false
        if (tooltip != other.tooltip) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Null fields contribute 0 to the hash. With only tooltip set to "a", the first three
        // steps stay 0 and the result is 0*31 + 97 = 97.
        __r = __r*31 + (annotationText?.hashCode() ?: 0)
        __r = __r*31 + (colorKey?.hashCode() ?: 0)
        __r = __r*31 + (backgroundColor?.hashCode() ?: 0)
        __r = __r*31 + (tooltip?.hashCode() ?: 0)
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LineAnnotationPersistenceModel (")
        printer.indent {
            // Nullable fields are printed through the same extension as non-null ones, so a
            // missing value still gets its own labelled line.
            print("annotationText = "); annotationText.print(printer); println()
            print("colorKey = "); colorKey.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
        }
        printer.print(")")
    }
}
