/*
 * Describes a scope entry as an optional name, icon and color, with value equality, a printed form
 * and a wire marshaller. equals and hashCode both use all three fields, so equal descriptors hash
 * alike and work as map keys. The marshaller writes each field behind a presence flag: the name as
 * a string, and the icon and color through the polymorphic serializers. read consumes the fields
 * in the same order, so read and write must change together.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScopeDescriptorModel (
    val name: String?,
    val icon: IconModel?,
    val color: AbstractColor?
) : ScopeDescriptorModelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so any other ScopeDescriptorModelBase type is
        // unequal even if its fields match.
        if (other == null || other::class != this::class) return false

        if (name != (other as ScopeDescriptorModel).name) return false
        if (icon != other.icon) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Folds the fields with multiplier 31 and counts null as 0. With all fields null the
        // result is 0; with only the name set it is name.hashCode() * 961.
        __r = __r * 31 + if (name != null) name.hashCode() else 0
        __r = __r * 31 + if (icon != null) icon.hashCode() else 0
        __r = __r * 31 + if (color != null) color.hashCode() else 0
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeDescriptorModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer makes toString the same print output without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }


    companion object : IMarshaller< ScopeDescriptorModel> {
        override val _type: KClass< ScopeDescriptorModel> = ScopeDescriptorModel::class
        override val id: RdId = RdId(2305187826278987961)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer):  ScopeDescriptorModel  {
            // Each field is preceded by the boolean written by writeNullable, and false means the
            // field is read as null.
            val name = if (buffer.readBoolean()) buffer.readString() else null
            // Icon and color are read polymorphically, so the serializers must know the concrete
            // subtype that the writer used.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) else null
            val color = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) else null
             return ScopeDescriptorModel(name, icon, color)
       }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value:  ScopeDescriptorModel)  {
            buffer.writeNullable(value.name) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.color) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }


}
}
