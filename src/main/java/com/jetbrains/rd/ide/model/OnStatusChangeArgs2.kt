/*
 * Wraps a build event of runtime-chosen type with its task id, for transfer through the rd
 * serializers. The marshaller writes the id, then the polymorphic buildEvent, and reads them back
 * in that order, so reordering either side breaks decoding. Equality, hashing and printing all use
 * both fields, with toString printing on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnStatusChangeArgs2 (
    val buildEvent: BuildEventModel,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id) {
    //companion
    
    companion object : IMarshaller<OnStatusChangeArgs2> {
        override val _type: KClass<OnStatusChangeArgs2> = OnStatusChangeArgs2::class
        override val id: RdId get() = RdId(-8696956018687975775)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnStatusChangeArgs2  {
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            // The concrete BuildEventModel subtype comes from what writePolymorphic recorded, so
            // the read object keeps that runtime class rather than the base type.
            val buildEvent = ctx.serializers.readPolymorphic<BuildEventModel>(ctx, buffer, BuildEventModel)
            return OnStatusChangeArgs2(buildEvent, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnStatusChangeArgs2)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            // writePolymorphic selects the serializer from the runtime class of buildEvent, so any
            // subtype known to ctx.serializers can be sent.
            ctx.serializers.writePolymorphic(ctx, buffer, value.buildEvent)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as OnStatusChangeArgs2
        
        if (buildEvent != other.buildEvent) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + buildEvent.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnStatusChangeArgs2 (")
        printer.indent {
            print("buildEvent = "); buildEvent.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // singleLine makes the same print output come out without line breaks, while print keeps
        // its indented form for multi-line printers.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
