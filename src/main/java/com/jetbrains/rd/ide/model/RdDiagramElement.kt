/*
 * Wraps a single Int id as a diagram element that travels on the wire as exactly that int. Read
 * and write are mirror images, and equality, hashing and printing all depend on the id alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDiagramElement (
    val id: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiagramElement> {
        override val _type: KClass<RdDiagramElement> = RdDiagramElement::class
        override val id: RdId = RdId(-8549057875649815634)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramElement  {
            // Read must consume exactly what write produced, one Int and nothing else, or the
            // fields that follow in the buffer would be misaligned.
            val id = buffer.readInt()
            return RdDiagramElement(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramElement)  {
            buffer.writeInt(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class equality is required, so an instance of a different class with the same id is not
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as RdDiagramElement
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the hash reduces to id.hashCode(), which for an Int is the value
        // itself; id 7 hashes to 7.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramElement (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
