/*
 * Holds a list of call policies as a data constant that the companion marshaller passes through a
 * buffer. Each element goes through the polymorphic serializer in both directions, so each
 * element's own subtype is written and restored. equals and hashCode use only the list, so the
 * element order counts.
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

class RdActionIsDelegatedConstant (
    val delegatingTypes: List<ActionCallPolicyBase>
) : RdDataConstant() {
    companion object : IMarshaller<RdActionIsDelegatedConstant> {
        override val _type: KClass<RdActionIsDelegatedConstant> = RdActionIsDelegatedConstant::class
        override val id: RdId get() = RdId(-4808323199028192258)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionIsDelegatedConstant  {
            // Each element is read polymorphically rather than with a fixed marshaller, so a mix
            // of subtypes in one list is rebuilt as written. An empty list reads back as empty.
            val delegatingTypes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionCallPolicyBase) }
            return RdActionIsDelegatedConstant(delegatingTypes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionIsDelegatedConstant)  {
            // The lambda runs once per element, in list order, which is the order read consumes
            // them in.
            buffer.writeList(value.delegatingTypes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdActionIsDelegatedConstant
        
        // List inequality compares the elements pairwise in order, so the same policies in a
        // different order make the two constants unequal.
        if (delegatingTypes != other.delegatingTypes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just the list's own hash: 0*31 + h = h.
        __r = __r*31 + delegatingTypes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionIsDelegatedConstant (")
        printer.indent {
            print("delegatingTypes = "); delegatingTypes.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
