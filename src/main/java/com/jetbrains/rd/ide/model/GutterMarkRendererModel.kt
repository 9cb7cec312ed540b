/*
 * Defines an immutable gutter mark renderer value that is carried over an rd protocol connection.
 * The companion marshaller writes the ten fields to a buffer in a fixed order and reads them back
 * in that same order. The buffer carries no field names, so read and write must stay in step. The
 * class also supplies field-by-field equality, hashing and indented pretty printing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GutterMarkRendererModel (
    val icon: IconModel,
    val priority: List<Long>,
    val kind: RdPopupMenuItemKind,
    val isNavigatable: Boolean,
    val alignment: AlignmentModel,
    val supportsDnD: Boolean,
    val leftAction: PresentationModel?,
    val middleAction: PresentationModel?,
    val rightAction: PresentationModel?,
    val popupGroup: PresentationModel?
) : IPrintable {
    
    /**
     * The companion object is the marshaller, so callers pass GutterMarkRendererModel itself
     * wherever an IMarshaller for this type is expected.
     */
    companion object : IMarshaller<GutterMarkRendererModel> {
        override val _type: KClass<GutterMarkRendererModel> = GutterMarkRendererModel::class
        /**
         * The id is a fixed constant that identifies this type to the serializers, so both ends of
         * the connection must use the same value.
         */
        override val id: RdId get() = RdId(3813625069107573995L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkRendererModel  {
            // Only the icon is read polymorphically, so its concrete subtype comes from type
            // information stored with it; every other field uses a fixed encoding.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel)
            // The list is read as its stored length followed by that many longs; a length of zero
            // yields an empty list.
            val priority = buffer.readList { buffer.readLong() }
            val kind = buffer.readEnum<RdPopupMenuItemKind>()
            val isNavigatable = buffer.readBool()
            val alignment = buffer.readEnum<AlignmentModel>()
            val supportsDnD = buffer.readBool()
            // Each nullable action is read as a presence marker first. When the marker says
            // absent, the result is null and PresentationModel.read is never called.
            val leftAction = buffer.readNullable { PresentationModel.read(ctx, buffer) }
            val middleAction = buffer.readNullable { PresentationModel.read(ctx, buffer) }
            val rightAction = buffer.readNullable { PresentationModel.read(ctx, buffer) }
            val popupGroup = buffer.readNullable { PresentationModel.read(ctx, buffer) }
            return GutterMarkRendererModel(icon, priority, kind, isNavigatable, alignment, supportsDnD, leftAction, middleAction, rightAction, popupGroup)
        }
        
        /**
         * Fields are written in exactly the order read expects. A new field must go at the same
         * position in both methods, or every later field will be decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkRendererModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            buffer.writeList(value.priority) { buffer.writeLong(it)}
            buffer.writeEnum(value.kind)
            buffer.writeBool(value.isNavigatable)
            buffer.writeEnum(value.alignment)
            buffer.writeBool(value.supportsDnD)
            buffer.writeNullable(value.leftAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.middleAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.rightAction) { PresentationModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.popupGroup) { PresentationModel.write(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check means an instance of any other class is never equal, even if it
        // has matching fields.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as GutterMarkRendererModel
        
        if (icon != other.icon) return false
        // The lists are compared element by element, so two lists with the same longs in the same
        // order count as equal.
        if (priority != other.priority) return false
        if (kind != other.kind) return false
        if (isNavigatable != other.isNavigatable) return false
        if (alignment != other.alignment) return false
        if (supportsDnD != other.supportsDnD) return false
        if (leftAction != other.leftAction) return false
        if (middleAction != other.middleAction) return false
        if (rightAction != other.rightAction) return false
        if (popupGroup != other.popupGroup) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Each field folds in as r*31 + hash. A null action adds 0, so with all four actions null
        // the last four steps only multiply the running value by 31 each time.
        var __r = 0
        __r = __r*31 + icon.hashCode()
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + isNavigatable.hashCode()
        __r = __r*31 + alignment.hashCode()
        __r = __r*31 + supportsDnD.hashCode()
        __r = __r*31 + if (leftAction != null) leftAction.hashCode() else 0
        __r = __r*31 + if (middleAction != null) middleAction.hashCode() else 0
        __r = __r*31 + if (rightAction != null) rightAction.hashCode() else 0
        __r = __r*31 + if (popupGroup != null) popupGroup.hashCode() else 0
        return __r
    }
    /**
     * Each field is printed on its own indented line between the opening header and a closing
     * parenthesis, and the closing parenthesis is not followed by a line break.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("GutterMarkRendererModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("isNavigatable = "); isNavigatable.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
            print("supportsDnD = "); supportsDnD.print(printer); println()
            print("leftAction = "); leftAction.print(printer); println()
            print("middleAction = "); middleAction.print(printer); println()
            print("rightAction = "); rightAction.print(printer); println()
            print("popupGroup = "); popupGroup.print(printer); println()
        }
        printer.print(")")
    }
}
