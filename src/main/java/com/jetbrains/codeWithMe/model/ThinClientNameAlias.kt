/*
 * Holds an integer protocol marker together with a presentable name and serializes both as a
 * fixed-id protocol value through its companion marshaller.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ThinClientNameAlias (
    val protocolMarker: Int,
    val presentableName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ThinClientNameAlias> {
        override val _type: KClass<ThinClientNameAlias> = ThinClientNameAlias::class
        override val id: RdId get() = RdId(-2634649678184366066L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ThinClientNameAlias  {
            // The int is read before the string because write emits them in that order, so both
            // sides must keep this sequence.
            val protocolMarker = buffer.readInt()
            val presentableName = buffer.readString()
            return ThinClientNameAlias(protocolMarker, presentableName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ThinClientNameAlias)  {
            buffer.writeInt(value.protocolMarker)
            buffer.writeString(value.presentableName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only the same runtime class can compare equal, and the two fields are then checked in
        // turn.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ThinClientNameAlias
        
        if (protocolMarker != other.protocolMarker) return false
        if (presentableName != other.presentableName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // An Int's hash is its own value, so marker 2 with name "a" (hash 97) gives 2, then
        // 2*31+97 = 159.
        __r = __r*31 + protocolMarker.hashCode()
        __r = __r*31 + presentableName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ThinClientNameAlias (")
        printer.indent {
            // Fields print in declaration order inside an indented block wrapped by the class name
            // and a closing parenthesis.
            print("protocolMarker = "); protocolMarker.print(printer); println()
            print("presentableName = "); presentableName.print(printer); println()
        }
        printer.print(")")
    }
}
