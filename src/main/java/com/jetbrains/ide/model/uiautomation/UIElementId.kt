/*
 * Identifies a UI element by a single string and carries a companion marshaller that puts exactly
 * that string on the wire under a fixed RdId. Equality, hash code and printing all depend only on
 * that string, so two instances with the same id are interchangeable as keys.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class UIElementId (
    val id: String
) : ComponentId() {
    //companion
    
    companion object : IMarshaller<UIElementId> {
        override val _type: KClass<UIElementId> = UIElementId::class
        
        /**
         * This RdId is the type tag the serializer registry uses to pick this marshaller. It is
         * unrelated to the string id field.
         */
        override val id: RdId get() = RdId(554421471541811984L)
        
        /**
         * Reads exactly one string, mirroring write, so the field order in read and write must
         * stay in step.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UIElementId  {
            val id = buffer.readString()
            return UIElementId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UIElementId)  {
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes rather than using an `is` check, so an instance of any
        // subclass never equals a plain UIElementId.
        if (other == null || other::class != this::class) return false
        
        other as UIElementId
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, this gives 0*31 + id.hashCode(), which is just id.hashCode(). That
        // keeps the hash consistent with equals.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UIElementId (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print with a single-line PrettyPrinter, so the indented block collapses onto
     * one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
