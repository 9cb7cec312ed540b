/*
 * Wraps a ComponentId as a data constant, a subtype of RdDataConstant. Its companion marshaller
 * writes the component id through the context's polymorphic serializers and reads it back with
 * ComponentId as the expected declaration, so the concrete subtype travels with the value.
 * Equality, hashing and printing delegate to componentId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdActionComponentIdConstant (
    val componentId: ComponentId
) : RdDataConstant()
{
    //companion
    
    companion object : IMarshaller<RdActionComponentIdConstant> {
        override val _type: KClass<RdActionComponentIdConstant> = RdActionComponentIdConstant::class
        
        override val id: RdId = RdId(4875879387610754689)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionComponentIdConstant  {
            // Must mirror write: the value was written polymorphically, so it is read
            // polymorphically with ComponentId as the expected base type.
            val componentId = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
            return RdActionComponentIdConstant(componentId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionComponentIdConstant)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.componentId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class must match exactly, so another RdDataConstant subtype never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdActionComponentIdConstant
        
        if (componentId != other.componentId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + componentId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionComponentIdConstant (")
        printer.indent {
            // Delegates to the id's own print so its nested fields are indented inside this block.
            print("componentId = "); componentId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
