/*
 * Holds one item's display and behavior settings as an immutable value and moves it over an rd
 * protocol connection. The companion object is the marshaller for the type. `write` emits the
 * eleven fields in declaration order, and `read` consumes them in exactly that order, passing
 * fragments, scope and icon to their own serializers. `equals` and `hashCode` cover every field,
 * so two decoded copies of the same data compare equal. `print` renders all fields through the rd
 * pretty printer.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The four nullable fields (icon, scope, fileStatus, path) each go through
 * `readNullable`/`writeNullable`, so a null value stays null across a round trip.
 */
data class RdProjectViewItemDescriptor (
    val presentation: List<RdColoredFragment>,
    val icon: IconModel?,
    val hasChildren: Boolean,
    val canNavigate: Boolean,
    val canNavigateToSource: Boolean,
    val expandOnDoubleClick: Boolean,
    val scope: RdProjectScope?,
    val fileStatus: String?,
    val path: String?,
    val sortKey: Int,
    val dndTargetType: RdDndTargetType
) : IPrintable {
    
    companion object : IMarshaller<RdProjectViewItemDescriptor> {
        override val _type: KClass<RdProjectViewItemDescriptor> = RdProjectViewItemDescriptor::class
        /**
         * This is a getter that builds the same constant id on each call, independent of any
         * instance.
         */
        override val id: RdId get() = RdId(2782460203758536123)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewItemDescriptor  {
            // `readList` reads the element count that `write` puts first, then that many
            // fragments. For example, a two-fragment presentation is encoded as the int 2 followed
            // by two `RdColoredFragment` records.
            val presentation = buffer.readList { RdColoredFragment.read(ctx, buffer) }
            // The icon is read through the context's polymorphic serializers, so the concrete
            // `IconModel` subtype that was written is rebuilt rather than the declared base type.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val hasChildren = buffer.readBool()
            val canNavigate = buffer.readBool()
            val canNavigateToSource = buffer.readBool()
            val expandOnDoubleClick = buffer.readBool()
            val scope = buffer.readNullable { RdProjectScope.read(ctx, buffer) }
            val fileStatus = buffer.readNullable { buffer.readString() }
            val path = buffer.readNullable { buffer.readString() }
            val sortKey = buffer.readInt()
            val dndTargetType = buffer.readEnum<RdDndTargetType>()
            // The constructor takes its arguments by position, so this list must follow the
            // declaration order. Here it also matches the read order.
            return RdProjectViewItemDescriptor(presentation, icon, hasChildren, canNavigate, canNavigateToSource, expandOnDoubleClick, scope, fileStatus, path, sortKey, dndTargetType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewItemDescriptor)  {
            // The count is written by hand ahead of the elements because `readList` expects the
            // size first. Omitting it would misalign every field that follows.
            buffer.writeInt(value.presentation.size)
value.presentation.forEach { RdColoredFragment.write(ctx, buffer, it) }
            // `writePolymorphic` pairs with `readPolymorphic` in `read`, which lets the concrete
            // icon subtype be restored.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            buffer.writeBool(value.canNavigate)
            buffer.writeBool(value.canNavigateToSource)
            buffer.writeBool(value.expandOnDoubleClick)
            buffer.writeNullable(value.scope) { RdProjectScope.write(ctx, buffer, it) }
            buffer.writeNullable(value.fileStatus) { buffer.writeString(it) }
            buffer.writeNullable(value.path) { buffer.writeString(it) }
            buffer.writeInt(value.sortKey)
            // This is the last field, mirroring `read`. A new field must be added at the same
            // position in both methods, or every later field decodes wrongly.
            buffer.writeEnum(value.dndTargetType)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes the cast below always succeed for any object that gets
        // past this check.
        if (javaClass != other?.javaClass) return false
        
        other as RdProjectViewItemDescriptor
        
        if (presentation != other.presentation) return false
        if (icon != other.icon) return false
        if (hasChildren != other.hasChildren) return false
        if (canNavigate != other.canNavigate) return false
        if (canNavigateToSource != other.canNavigateToSource) return false
        if (expandOnDoubleClick != other.expandOnDoubleClick) return false
        if (scope != other.scope) return false
        if (fileStatus != other.fileStatus) return false
        if (path != other.path) return false
        if (sortKey != other.sortKey) return false
        if (dndTargetType != other.dndTargetType) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        // Fields are folded in declaration order with multiplier 31, and a null field contributes
        // 0. This keeps the hash consistent with `equals`, which treats two nulls as equal.
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + hasChildren.hashCode()
        __r = __r*31 + canNavigate.hashCode()
        __r = __r*31 + canNavigateToSource.hashCode()
        __r = __r*31 + expandOnDoubleClick.hashCode()
        __r = __r*31 + if (scope != null) scope.hashCode() else 0
        __r = __r*31 + if (fileStatus != null) fileStatus.hashCode() else 0
        __r = __r*31 + if (path != null) path.hashCode() else 0
        __r = __r*31 + sortKey.hashCode()
        __r = __r*31 + dndTargetType.hashCode()
        return __r
    }
    
    /**
     * Each field goes on its own indented line between the header and a closing parenthesis. No
     * newline follows that parenthesis, so the caller decides what comes after.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectViewItemDescriptor (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
            print("canNavigate = "); canNavigate.print(printer); println()
            print("canNavigateToSource = "); canNavigateToSource.print(printer); println()
            print("expandOnDoubleClick = "); expandOnDoubleClick.print(printer); println()
            print("scope = "); scope.print(printer); println()
            print("fileStatus = "); fileStatus.print(printer); println()
            print("path = "); path.print(printer); println()
            print("sortKey = "); sortKey.print(printer); println()
            print("dndTargetType = "); dndTargetType.print(printer); println()
        }
        printer.print(")")
    }
}
