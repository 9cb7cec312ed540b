/*
 * Carries a value's presentation (optional type text, a list of presentation parts and a
 * has-children flag, all held by ValuePropertiesModelBase) plus an optional icon, an optional
 * integer marker and a can-mark flag, and moves it through an rd protocol buffer. The companion
 * marshaller writes the three base fields first and then the three added ones, and read must
 * consume them in exactly that order. Equality, hashing and pretty printing cover all six fields,
 * and toString is the pretty print rendered on one line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeWithMeValuePropertiesModel (
    val icon: IconModel?,
    val valueMarker: Int?,
    val canMarkValue: Boolean,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean
) : ValuePropertiesModelBase(
    type,
    value,
    hasChildren
)
 {
    //companion
    
    companion object : IMarshaller<CodeWithMeValuePropertiesModel> {
        override val _type: KClass<CodeWithMeValuePropertiesModel> = CodeWithMeValuePropertiesModel::class
        /**
         * Type identifier used when this model is serialized polymorphically; both ends of the
         * protocol must hold the same value, so changing it breaks exchange with peers that keep
         * the old one.
         */
        override val id: RdId get() = RdId(-9038951832513471773L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : CodeWithMeValuePropertiesModel  {
            // Reads mirror write order field for field, while the constructor takes the subclass
            // fields first, so the final call reorders them by name rather than by read sequence.
            val type = buffer.readNullable { buffer.readString() }
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            // The icon is read polymorphically, so its concrete IconModel subtype comes from the
            // type tag that writePolymorphic put into the stream, not from this call.
            val icon= buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            // The nullable wrapper keeps an absent marker distinct from a marker of 0.
            val valueMarker = buffer.readNullable { buffer.readInt() }
            val canMarkValue = buffer.readBool()
            return CodeWithMeValuePropertiesModel(icon, valueMarker, canMarkValue, type, value, hasChildren)
        }
        
        /**
         * Any field added, removed or reordered here needs the same change in read, or every later
         * field is decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeValuePropertiesModel)  {
            buffer.writeNullable(value.type, { buffer.writeString(it) })
            buffer.writeList(value.value) { ValuePresentationPart.write(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            buffer.writeNullable(value.icon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.valueMarker, { buffer.writeInt(it) })
            buffer.writeBool(value.canMarkValue)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check means an instance of a subclass
        // never equals one of this class, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as CodeWithMeValuePropertiesModel
        
        if (icon != other.icon) return false
        if (valueMarker != other.valueMarker) return false
        if (canMarkValue != other.canMarkValue) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (hasChildren != other.hasChildren) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in as hash times 31 plus its own hash, with null counting as 0; a
        // null icon and an icon hashing to 0 collide here, but equals still tells them apart.
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + (valueMarker?.hashCode() ?: 0)
        __r = __r*31 + canMarkValue.hashCode()
        __r = __r*31 + (type?.hashCode() ?: 0)
        __r = __r*31 + value.hashCode()
        __r = __r*31 + hasChildren.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeValuePropertiesModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("valueMarker = "); valueMarker.print(printer); println()
            print("canMarkValue = "); canMarkValue.print(printer); println()
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so toString always lists the same fields in the
     * same order.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
