/*
 * Carries a lookup snapshot: a list of CompletionItem plus two integers, lookupItemCount and
 * selectedIndex. The companion marshaller writes the list first, then lookupItemCount, then
 * selectedIndex, and read consumes them in that order. Each list element is delegated to
 * CompletionItem's own read and write. The hand-written equals and hashCode cover all three
 * fields, and print renders them as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CustomLookupItemsModel (
    val lookupItems: List<CompletionItem>,
    val lookupItemCount: Int,
    val selectedIndex: Int
) : IPrintable {
    /**
     * Read and write share one fixed field order, and any change must be made on both sides.
     */
    companion object : IMarshaller<CustomLookupItemsModel> {
        override val _type: KClass<CustomLookupItemsModel> = CustomLookupItemsModel::class

        override val id: RdId get() = RdId(-9208241856470562329)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLookupItemsModel  {
            // readList reads elements through CompletionItem.read, so the list's wire format
            // depends on that class.
            val lookupItems = buffer.readList { CompletionItem.read(ctx, buffer) }
            // The two integers follow the list directly; reading them out of order would swap
            // their values silently.
            val lookupItemCount = buffer.readInt()
            val selectedIndex = buffer.readInt()
            return CustomLookupItemsModel(lookupItems, lookupItemCount, selectedIndex)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLookupItemsModel)  {
            // Each element goes through CompletionItem.write, mirroring the readList call in read.
            buffer.writeList(value.lookupItems) { v -> CompletionItem.write(ctx, buffer, v) }
            buffer.writeInt(value.lookupItemCount)
            buffer.writeInt(value.selectedIndex)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not just a compatible type.
        if (other == null || other::class != this::class) return false
        
        other as CustomLookupItemsModel
        
        // List equality compares elements pairwise and in order, so the same items in a different
        // order are not equal.
        if (lookupItems != other.lookupItems) return false
        if (lookupItemCount != other.lookupItemCount) return false
        if (selectedIndex != other.selectedIndex) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // For list hash a, lookupItemCount 3 and selectedIndex 1 the steps give a, then a*31+3,
        // then (a*31+3)*31+1 = 961a+94, and Int arithmetic wraps on overflow.
        __r = __r*31 + lookupItems.hashCode()
        __r = __r*31 + lookupItemCount.hashCode()
        __r = __r*31 + selectedIndex.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomLookupItemsModel (")
        printer.indent {
            // The list is printed through the print extension inside the indented block, one field
            // per line.
            print("lookupItems = "); lookupItems.print(printer); println()
            print("lookupItemCount = "); lookupItemCount.print(printer); println()
            print("selectedIndex = "); selectedIndex.print(printer); println()
        }
        printer.print(")")
    }
}
