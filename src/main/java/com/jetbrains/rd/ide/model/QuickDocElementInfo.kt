/*
 * Carries one element's quick documentation content: an optional rich-text description, an
 * optional location label and an optional location icon. The companion writes each through
 * writeNullable in that order, and read mirrors it, so any of the three may be absent. The class
 * defines no equals or hashCode of its own, so the data class's generated ones compare all three
 * properties.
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
 * What quick documentation shows for one element: the description, and where the element lives.
 */
data class QuickDocElementInfo (
    val descriptionHtml: RichTextModel?,
    val locationText: String?,
    val locationIcon: IconModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<QuickDocElementInfo> {
        override val _type: KClass<QuickDocElementInfo> = QuickDocElementInfo::class
        override val id: RdId get() = RdId(-4139217446402114937L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): QuickDocElementInfo  {
            // The description is read with RichTextModel's own marshaller. The icon below goes
            // through the serializers and may be any IconModel subtype.
            val descriptionHtml = buffer.readNullable { RichTextModel.read(ctx, buffer) }
            val locationText = buffer.readNullable { buffer.readString() }
            val locationIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) }
            return QuickDocElementInfo(descriptionHtml, locationText, locationIcon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: QuickDocElementInfo)  {
            // Field order must match read. Writing locationText before descriptionHtml would make
            // read misparse both.
            buffer.writeNullable(value.descriptionHtml) { RichTextModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.locationText) { buffer.writeString(it) }
            buffer.writeNullable(value.locationIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("QuickDocElementInfo (")
        printer.indent {
            print("descriptionHtml = "); descriptionHtml.print(printer); println()
            print("locationText = "); locationText.print(printer); println()
            print("locationIcon = "); locationIcon.print(printer); println()
        }
        printer.print(")")
    }
}
