/*
 * Describes an icon made from an ordered row of child icon models and carries it across the rd
 * protocol. The marshaller writes the list with each element serialized polymorphically, so every
 * child keeps its concrete IconModel subtype. Reading rebuilds the list in the same order, and
 * equality and hashing defer to the list itself.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RowIconModel (
    val subNodes: List<IconModel>
) : IconModel()  {
    //companion
    
    companion object : IMarshaller<RowIconModel> {
        override val _type: KClass<RowIconModel> = RowIconModel::class
        override val id: RdId get() = RdId(-1303465934798758615)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RowIconModel  {
            // Calling readPolymorphic for each element lets one row mix different IconModel
            // subclasses, including nested RowIconModel values.
            val subNodes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            return RowIconModel(subNodes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RowIconModel)  {
            buffer.writeList(value.subNodes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check rejects subclasses before the cast below.
        if (javaClass != other?.javaClass) return false
        
        other as RowIconModel
        
        // List equality is element-wise and order-sensitive, so the same icons in a different
        // order are not equal.
        if (subNodes != other.subNodes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because the result starts from zero, it is just the list's own hash code.
        __r = __r*31 + subNodes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RowIconModel (")
        printer.indent {
            print("subNodes = "); subNodes.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
