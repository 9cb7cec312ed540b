/*
 * Holds an immutable snapshot of a window id and the ids of the nodes selected in it, as a subtype
 * of UpgradableActionTimestampModel. Its companion marshaller writes the window id and then the
 * selected ids, and read expects exactly that order. Equality, hashing and printing all use the
 * same two fields.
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

class LocalChangesTimestampModel (
    val windowId: Int,
    val selectedNodeIds: List<Int>
) : UpgradableActionTimestampModel(
) {
    //companion
    
    companion object : IMarshaller<LocalChangesTimestampModel> {
        override val id: RdId get() = RdId(4117477972511844638L)
        
        override val _type: KClass<LocalChangesTimestampModel> = LocalChangesTimestampModel::class
        
        /**
         * Fields are read in the order write emits them: one Int, then a list of Ints. Changing
         * the order on either side alone breaks decoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LocalChangesTimestampModel  {
            val windowId = buffer.readInt()
            val selectedNodeIds = buffer.readList { buffer.readInt() }
            return LocalChangesTimestampModel(windowId, selectedNodeIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LocalChangesTimestampModel)  {
            buffer.writeInt(value.windowId)
            buffer.writeList(value.selectedNodeIds) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass never equals a plain instance,
        // even with the same field values.
        if (other == null || other::class != this::class) return false
        
        other as LocalChangesTimestampModel
        
        if (windowId != other.windowId) return false
        if (selectedNodeIds != other.selectedNodeIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Example: windowId 2 and an empty list, whose hashCode is 1, give 0*31+2 = 2, then 2*31+1
        // = 63.
        var __r = 0
        __r = __r*31 + windowId.hashCode()
        __r = __r*31 + selectedNodeIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LocalChangesTimestampModel (")
        printer.indent {
            print("windowId = "); windowId.print(printer); println()
            print("selectedNodeIds = "); selectedNodeIds.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // A single-line printer turns the multi-line print layout into one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
