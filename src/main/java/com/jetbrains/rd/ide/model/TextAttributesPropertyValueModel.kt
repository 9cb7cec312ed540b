/*
 * Wraps a single IdeaTextAttributes value as a SpecificPropertyValueModel so it can be sent over
 * the rd protocol. The companion marshaller hands reading and writing entirely to
 * IdeaTextAttributes, so the bytes on the wire are exactly that value's own encoding, with no
 * extra header. Equality, hashing and printing each depend on that one wrapped value alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TextAttributesPropertyValueModel (
    val value: IdeaTextAttributes
) : SpecificPropertyValueModel () {
    //companion
    
    companion object : IMarshaller<TextAttributesPropertyValueModel> {
        override val _type: KClass<TextAttributesPropertyValueModel> get() = TextAttributesPropertyValueModel::class
        /**
         * The serializer registry uses this fixed identifier to recognise the type, so both peers
         * must agree on it.
         */
        override val id: RdId get() = RdId(-6444784247485676124)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextAttributesPropertyValueModel  {
            val value = IdeaTextAttributes.read(ctx, buffer)
            return TextAttributesPropertyValueModel(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextAttributesPropertyValueModel)  {
            IdeaTextAttributes.write(ctx, buffer, value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes, so an object of any other type, or null, is never
        // equal.
        if (javaClass != other?.javaClass) return false
        
        other as TextAttributesPropertyValueModel
        
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field this is 0*31 + value.hashCode(), which is just the wrapped value's hash.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextAttributesPropertyValueModel (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This reuses print with a single-line printer, so toString and print always show the same
     * fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
