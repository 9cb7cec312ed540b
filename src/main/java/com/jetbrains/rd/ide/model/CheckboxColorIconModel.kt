/*
 * Describes an icon that carries a color and a selected flag, and moves it through a serialization
 * buffer. The companion marshaller writes the color through the polymorphic serializer registry,
 * so the concrete color subtype is recorded with it, and then writes the flag as a bool. Read
 * rebuilds the object from those two values in the same order. Equality, hashing and pretty
 * printing all cover both fields, so two instances match only when both color and flag agree.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CheckboxColorIconModel (
    val color: AbstractColor,
    val selected: Boolean
) : IconModel() {
    //companion
    
    companion object : IMarshaller<CheckboxColorIconModel> {
        override val _type: KClass<CheckboxColorIconModel> = CheckboxColorIconModel::class
        /**
         * Type id that the serializer registry uses to pick this marshaller; each access builds a
         * new RdId from the same fixed value, so it is the same on every call.
         */
        override val id: RdId get() = RdId(5292678505017238691)
        
        /**
         * Fields are read in the order write emits them, color first and flag second; changing the
         * order on only one side would misread the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckboxColorIconModel = CheckboxColorIconModel(
            ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor),
            buffer.readBool()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckboxColorIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            buffer.writeBool(value.selected)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CheckboxColorIconModel
        
        if (color != other.color) return false
        if (selected != other.selected) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + color.hashCode()
        __r = __r*31 + selected.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CheckboxColorIconModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("selected = "); selected.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
