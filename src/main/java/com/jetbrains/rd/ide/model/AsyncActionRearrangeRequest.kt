/*
 * Holds a request to rearrange actions at a place, carrying a timestamp set and an ordered list of
 * action id strings. The companion marshaller writes the place string, then the nested timestamp
 * model, then the id list, and read consumes them in that same order. equals and hashCode compare
 * all three fields, and print lists them through PrettyPrinter.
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

data class AsyncActionRearrangeRequest (
    val place: String,
    val timestampSetModel: ActionTimestampSetModel,
    val actionIds: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AsyncActionRearrangeRequest> {
        override val id : RdId get() = RdId(-8814467847781787115)
        
        override val _type: KClass<AsyncActionRearrangeRequest> = AsyncActionRearrangeRequest::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionRearrangeRequest  {
            // The stream has no field names, so this order must match write; place and the ids are
            // both strings, so a misordering could still parse while giving wrong values.
            val place = buffer.readString()
            // The nested marshaller must consume exactly the bytes that
            // ActionTimestampSetModel.write produced, or the id list that follows would be read
            // from the wrong offset.
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            // Ids are read back in the order they were written, so the list order the sender chose
            // is kept.
            val actionIds = buffer.readList { buffer.readString() }
            return AsyncActionRearrangeRequest(place, timestampSetModel, actionIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionRearrangeRequest)  {
            buffer.writeString(value.place)
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AsyncActionRearrangeRequest
        
        if (place != other.place) return false
        if (timestampSetModel != other.timestampSetModel) return false
        if (actionIds != other.actionIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For field hashes p, t and a this gives 961p + 31t + a, wrapping on Int overflow,
        // matching the fields checked in equals.
        __r = __r*31 + place.hashCode()
        __r = __r*31 + timestampSetModel.hashCode()
        __r = __r*31 + actionIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AsyncActionRearrangeRequest (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
            print("actionIds = "); actionIds.print(printer); println()
        }
        printer.print(")")
    }
}
