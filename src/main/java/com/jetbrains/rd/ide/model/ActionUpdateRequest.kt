/*
 * Carries a request to update one action, identified by actionId, together with a place string, a
 * list of data constants and an immediacy flag. The companion marshaller writes the fields in
 * declaration order, and read consumes them in that same order, so adding or reordering a field
 * needs the same change on both sides. equals, hashCode and print each cover all four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionUpdateRequest (
    val place: String,
    val dataContext: List<RdDataConstant>,
    val actionId: String,
    val updateImmediately: Boolean
) : IPrintable {
    
    companion object : IMarshaller<ActionUpdateRequest> {
        override val _type: KClass<ActionUpdateRequest> = ActionUpdateRequest::class
        override val id: RdId get() = RdId(4226613946346387421)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionUpdateRequest  {
            val place = buffer.readString()
            // The data context is a count-prefixed list: a negative count throws, zero yields an
            // empty list, and each element is read polymorphically against RdDataConstant, so its
            // concrete subtype comes from the stream.
            val dataContext = let { val _c = buffer.readInt(); if (_c < 0) throw NullPointerException("Length of array is negative: ${_c}"); val _result = ArrayList<RdDataConstant>(_c); for (_i in 1.._c) _result.add(ctx.serializers.readPolymorphic(ctx, buffer, RdDataConstant)); _result }
            val actionId = buffer.readString()
            val updateImmediately = buffer.readBool()
            return ActionUpdateRequest(place, dataContext, actionId, updateImmediately)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionUpdateRequest)  {
            buffer.writeString(value.place)
            // The size is written before the elements so the reader knows how many polymorphic
            // reads to run.
            buffer.writeInt(value.dataContext.size); value.dataContext.forEach { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.actionId)
            // The flag goes last, after actionId, matching the final readBool in read.
            buffer.writeBool(value.updateImmediately)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as ActionUpdateRequest
        
        if (place != other.place) return false
        if (dataContext != other.dataContext) return false
        if (actionId != other.actionId) return false
        if (updateImmediately != other.updateImmediately) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 and adds the next field's hash. For fields
        // hashing to 1 and 2, the value after both is (0*31+1)*31+2 = 33.
        __r = __r*31 + place.hashCode()
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + updateImmediately.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionUpdateRequest (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("updateImmediately = "); updateImmediately.print(printer); println()
        }
        printer.print(")")
    }
}
