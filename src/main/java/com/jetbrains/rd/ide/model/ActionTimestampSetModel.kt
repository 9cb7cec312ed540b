/*
 * Holds a list of timestamp models and moves it across the protocol as an int count followed by
 * each element, written polymorphically. read and write must keep the same order, and each element
 * is resolved through ActionTimestampModel, so unregistered subtypes come back as unknown
 * instances.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionTimestampSetModel (
    val models: List<ActionTimestampModel>
) : IPrintable {
    
    companion object : IMarshaller<ActionTimestampSetModel> {
        override val _type: KClass<ActionTimestampSetModel> = ActionTimestampSetModel::class
        override val id: RdId get() = RdId(8247490679947426292)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionTimestampSetModel  {
            // A negative count throws before anything is allocated. A count of 0 gives the empty
            // range 1..0 and an empty list, while a count of 3 runs three polymorphic reads in
            // list order.
            val models = let { val _c = buffer.readInt(); if (_c < 0) throw NullPointerException("Length of array is negative: ${_c}"); val _result = ArrayList<ActionTimestampModel>(_c); for (_i in 1.._c) _result.add(ctx.serializers.readPolymorphic(ctx, buffer, ActionTimestampModel)); _result }
            return ActionTimestampSetModel(models)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionTimestampSetModel)  {
            buffer.writeInt(value.models.size); value.models.forEach { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as ActionTimestampSetModel
        
        if (models != other.models) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Because the starting value is 0, the result equals models.hashCode(), matching equals,
        // which compares only the list.
        __r = __r*31 + models.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionTimestampSetModel (")
        printer.indent {
            print("models = "); models.print(printer); println()
        }
        printer.print(")")
    }
}
