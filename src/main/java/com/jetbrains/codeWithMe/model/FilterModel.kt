/*
 * A bindable rd node that wraps an ordered list of FilterItemModel nodes. write emits the node's
 * rdid and then the list, delegating each element to FilterItemModel.write. read rebuilds the list
 * in the same order and reattaches the id. The list is registered as the bindable child "items",
 * so binding a filter also binds each item.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FilterModel(
    val items: List<FilterItemModel>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<FilterModel> {
        override val _type: KClass<FilterModel> = FilterModel::class
        override val id: RdId get() = RdId(543006598118611070L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterModel  {
            val _id = RdId.read(buffer)
            // Each element is read with FilterItemModel's marshaller, so the count and order match
            // what write emitted.
            val items = buffer.readList { FilterItemModel.read(ctx, buffer) }
            return FilterModel(items).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterModel)  {
            value.rdid.write(buffer)
            buffer.writeList(value.items) { v -> FilterItemModel.write(ctx, buffer, v) }
        }
        
        
    }
    //initializer
    
    init {
        // Registering the list makes the items bind and unbind together with this node.
        bindableChildren.add("items" to items)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FilterModel (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FilterModel   {
        // deepClonePolymorphic clones the list element by element, so the clone's items carry
        // their own selected properties.
        return FilterModel(
            items.deepClonePolymorphic()
        )
    }
}
