/*
 * Defines an immutable pair of two strings that can be sent over the rd protocol. The companion
 * object serves as its marshaller: write puts id and then place into the buffer as strings, and
 * read takes them back in that same order. Equality, hashing and pretty-printing all use both
 * fields, so two instances match only when id and place both match.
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

data class ActionIdAndPlace (
    val id: String,
    val place: String
) : IPrintable {
    companion object : IMarshaller<ActionIdAndPlace> {
        override val id: RdId get() = RdId(2467965603005886644L)
        
        override val _type: KClass<ActionIdAndPlace> = ActionIdAndPlace::class
        
        /**
         * read and write must agree on field order. If the order were swapped in only one of them,
         * the two strings would come back in the wrong fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionIdAndPlace  {
            val id = buffer.readString()
            val place = buffer.readString()
            return ActionIdAndPlace(id, place)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionIdAndPlace)  {
            buffer.writeString(value.id)
            buffer.writeString(value.place)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ActionIdAndPlace
        
        if (id != other.id) return false
        if (place != other.place) return false
        
        return true
    }
    /**
     * The hash is computed as 31 * id.hashCode() + place.hashCode(). It covers the same two fields
     * that equals compares, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + place.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionIdAndPlace (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("place = "); place.print(printer); println()
        }
        printer.print(")")
    }
}
