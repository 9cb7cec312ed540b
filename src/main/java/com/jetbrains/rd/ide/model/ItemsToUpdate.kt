/*
 * Carries a list of Int ids as an immutable value. Its marshaller writes the list with writeList,
 * using one writeInt per element, and reads it back with readList and readInt, so both sides must
 * agree on the element encoding. Equality and hashCode depend only on the list's contents.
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

data class ItemsToUpdate (
    val itemIds: List<Int>
) : IPrintable {
    companion object : IMarshaller<ItemsToUpdate> {
        override val _type: KClass<ItemsToUpdate> = ItemsToUpdate::class
        override val id: RdId get() = RdId(7957076994517818801)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ItemsToUpdate  {
            // Each element is decoded with readInt to mirror the writeInt lambda in write. An
            // empty list round-trips as an empty list.
            val itemIds = buffer.readList { buffer.readInt() }
            return ItemsToUpdate(itemIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ItemsToUpdate)  {
            buffer.writeList(value.itemIds) { v -> buffer.writeInt(v) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact javaClass match is required, so an object of any other class is never equal,
        // even if it holds the same list.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ItemsToUpdate
        
        if (itemIds != other.itemIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because __r starts at 0, the result equals itemIds.hashCode(). For example, [1] gives
        // 31*1+1 = 32.
        __r = __r*31 + itemIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ItemsToUpdate (")
        printer.indent {
            print("itemIds = "); itemIds.print(printer); println()
        }
        printer.print(")")
    }
}
