/*
 * Request carrying an action timestamp set, a list of booleans and a list of action id strings,
 * with their serialization for the rd protocol. The companion writes the timestamp model through
 * its own marshaller, then each list element by element. Read consumes the fields in the same
 * order and builds a new instance, so changing the order on only one side would break decoding.
 * Equality, hashing and printing cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPromoteActionRequest (
    val timestampSetModel: ActionTimestampSetModel,
    val areDelegating: List<Boolean>,
    val actionIds: List<String>
) : RdRequest() {
    //companion
    
    companion object : IMarshaller<RdPromoteActionRequest> {
        override val _type: KClass<RdPromoteActionRequest> = RdPromoteActionRequest::class
        override val id: RdId get() = RdId(3928088769196195038L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPromoteActionRequest  {
            // The order must match write: timestamp model first, then the boolean list, then the
            // strings.
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            val areDelegating = buffer.readList { buffer.readBool() }
            val actionIds = buffer.readList { buffer.readString() }
            return RdPromoteActionRequest(timestampSetModel, areDelegating, actionIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPromoteActionRequest)  {
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            // Each lambda writes one element, and read decodes them with readBool and readString
            // in the same list order.
            buffer.writeList(value.areDelegating) { v -> buffer.writeBool(v) }
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This is an exact-class check, so a different RdRequest subclass is never equal even if
        // its data matches.
        if (other == null || other::class != this::class) return false
        
        other as RdPromoteActionRequest
        
        if (timestampSetModel != other.timestampSetModel) return false
        if (areDelegating != other.areDelegating) return false
        if (actionIds != other.actionIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // This is chained 31-multiplication: for field hashes a, b and c the result is (a*31 +
        // b)*31 + c, since __r starts at 0.
        __r = __r*31 + timestampSetModel.hashCode()
        __r = __r*31 + areDelegating.hashCode()
        __r = __r*31 + actionIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPromoteActionRequest (")
        printer.indent  {
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
            print("areDelegating = "); areDelegating.print(printer); println()
            print("actionIds = "); actionIds.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The single-line printer reuses print, so the string shows every field on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
