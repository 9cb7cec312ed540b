/*
 * Pairs a task id with one execution event, whose concrete type is only known at runtime, and
 * marshals both. The id is written first with its own marshaller, then the event goes through the
 * context's polymorphic serializers, and read must follow that order. equals and hashCode compare
 * and fold event before id; print renders both, and toString reuses it on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OnStatusChangeArgs (
    val event: ExternalSystemTaskExecutionEventModel,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id) {
    //companion
    
    companion object : IMarshaller<OnStatusChangeArgs> {
        override val _type: KClass<OnStatusChangeArgs> = OnStatusChangeArgs::class
        override val id: RdId get() = RdId(7455184417404393393)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnStatusChangeArgs  {
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            // readPolymorphic restores whichever subtype writePolymorphic recorded, with the
            // ExternalSystemTaskExecutionEventModel companion passed as the declared base type, so
            // the field may hold any registered subclass.
            val event = ctx.serializers.readPolymorphic<ExternalSystemTaskExecutionEventModel>(ctx, buffer, ExternalSystemTaskExecutionEventModel)
            return OnStatusChangeArgs(event, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnStatusChangeArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.event)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as OnStatusChangeArgs
        
        if (event != other.event) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is event.hashCode()*31 + id.hashCode(); equal objects hash
        // equally because equals compares the same two fields.
        __r = __r*31 + event.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnStatusChangeArgs (")
        printer.indent {
            print("event = "); event.print(printer); println()
            print("id = "); id.print(printer); println()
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
