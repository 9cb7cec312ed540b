/*
 * Holds a list of Int values as an RdDataConstant. Its marshaller writes and reads only that list,
 * with no entity id. Equality and hashing depend only on the list contents.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SelectedItemsConstant (
    val items: List<Int>
) : RdDataConstant()
 {
    //companion
    
    companion object : IMarshaller<SelectedItemsConstant> {
        override val _type: KClass<SelectedItemsConstant> = SelectedItemsConstant::class
        override val id: RdId get() = RdId(-2626232259649852842)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SelectedItemsConstant {
            // Reads the list back element by element with readInt, mirroring the writeInt calls in
            // write.
            val items = buffer.readList { buffer.readInt() }
            return SelectedItemsConstant(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SelectedItemsConstant)  {
            buffer.writeList(value.items) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using is means no subclass instance is ever equal
        // to this one.
        if (other == null || other::class != this::class) return false
        
        other as SelectedItemsConstant
        
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 makes the result just the list's hash. For an empty list that is 1, so
        // an empty SelectedItemsConstant hashes to 1.
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SelectedItemsConstant (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints through a single-line PrettyPrinter, so toString shows the same content as print,
     * kept on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
