/*
 * Defines a timestamped operation that carries an action identifier and a list of data constants
 * of varying subtypes, along with its binary marshaller, pretty-printing, equality and hashing.
 * The companion writes the inherited timestamp first, then actionId, then the list, and reads them
 * back in the same order, so any change to one side must be mirrored on the other. toString goes
 * through print on a single-line printer, so both text forms show the same fields.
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

class TypedAction (
    val actionId: String,
    val dataContext: List<RdDataConstant>,
    timestamp: Int
) : Operation (
    timestamp
) {
    
    companion object : IMarshaller<TypedAction> {
        override val _type: KClass<TypedAction> = TypedAction::class
        /**
         * The serializer registry uses this id to find this marshaller for TypedAction values.
         */
        override val id: RdId get() = RdId(554907424695990573)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypedAction  {
            // The timestamp comes first on the wire even though the constructor takes it last;
            // reading it out of order would misread the stream.
            val timestamp = buffer.readInt()
            val actionId = buffer.readString()
            // Each element is read polymorphically, so its concrete subtype is decided by the
            // stream and needs its own registered marshaller, with RdDataConstant as the expected
            // base.
            val dataContext = buffer.readList { ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant) }
            return TypedAction(actionId, dataContext, timestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypedAction)  {
            buffer.writeInt(value.timestamp)
            buffer.writeString(value.actionId)
            buffer.writeList(value.dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)  }
        }
        
    }
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypedAction (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes instead of using is means a subclass instance is never equal to
        // a plain TypedAction.
        if (other == null || other::class != this::class) return false
        
        other as TypedAction
        
        if (actionId != other.actionId) return false
        // List equality is element by element and depends on order.
        if (dataContext != other.dataContext) return false
        if (timestamp != other.timestamp) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + timestamp.hashCode()
        return __r
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
