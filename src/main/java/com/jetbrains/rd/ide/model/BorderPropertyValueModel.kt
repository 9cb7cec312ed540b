/*
 * Holds a border description as one kind of SpecificPropertyValueModel and carries it over the rd
 * protocol. The field is typed as the abstract BeAbstractBorder, so the companion marshaller
 * passes it to the polymorphic serializers in ctx rather than writing fields itself. This keeps
 * the concrete border kind through a write and read. Equality, hashing and printing defer to the
 * border's own implementations.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BorderPropertyValueModel (
    val value: BeAbstractBorder
) : SpecificPropertyValueModel()
 {
    companion object : IMarshaller<BorderPropertyValueModel> {
        override val _type: KClass<BorderPropertyValueModel> = BorderPropertyValueModel::class
        
        override val id: RdId get() = RdId(-6173413907667172244)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BorderPropertyValueModel  {
            // The concrete type is resolved through ctx.serializers, and BeAbstractBorder's
            // companion is given as the base type the result must fit.
            val value = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractBorder)
            return BorderPropertyValueModel(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BorderPropertyValueModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.value)
        }
        
        
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BorderPropertyValueModel (")
        printer.indent {
            // Printing delegates to the border's own print, so its fields appear nested under
            // value at the current indent.
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        // Whether two models match depends entirely on how the concrete BeAbstractBorder subtype
        // defines equals.
        if (value != (other as BorderPropertyValueModel).value) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + value.hashCode()
        return __r
    }
    
}
