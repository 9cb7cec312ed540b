/*
 * Holds an ordered list of access levels as one kind of access requirement, with value semantics.
 * The companion marshaller writes only that list, with each element handled by AccessLevelModel's
 * own marshaller, and reads it back the same way. No RdId is written, unlike types that are
 * rebuilt with withId. Equality, hashing and printing all go through the list alone.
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

class ListedAccessRequirementsModel (
    val levels: List<AccessLevelModel>
) : AccessRequirementsModel()
 {
    //companion
    
    companion object : IMarshaller<ListedAccessRequirementsModel> {
        override val _type: KClass<ListedAccessRequirementsModel> = ListedAccessRequirementsModel::class
        override val id: RdId get() = RdId(6799079368808008101)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ListedAccessRequirementsModel  {
            // readList gets the element count from the buffer and calls AccessLevelModel.read once
            // per element, so an empty list reads back as empty.
            val levels = buffer.readList { AccessLevelModel.read(ctx, buffer) }
            return ListedAccessRequirementsModel(levels)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ListedAccessRequirementsModel)  {
            buffer.writeList(value.levels) { v -> AccessLevelModel.write(ctx, buffer, v) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of any subclass never equals this one,
        // even with the same levels.
        if (other?.javaClass != javaClass) return false
        
        other as ListedAccessRequirementsModel
        
        // List equality is element by element and order-sensitive, so the same levels in a
        // different order are not equal.
        if (levels != other.levels) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Starting from 0 gives 0 * 31 + levels.hashCode(), so the result is just the list's hash
        // and matches equals.
        var __r = 0
        __r = __r * 31 + levels.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ListedAccessRequirementsModel (")
        printer.indent {
            print("levels = "); levels.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Builds a single-line PrettyPrinter, prints into it through print above, and returns the
     * collected text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
