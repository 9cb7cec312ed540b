package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The default progress animation; it carries no fields, so every instance is equal and nothing but the
 * type id goes over the wire.
 */
class AnimatedProgressIconModel (
) : IconModel()
{
    //companion
    
    companion object : IMarshaller<AnimatedProgressIconModel> {
        override val _type: KClass<AnimatedProgressIconModel> = AnimatedProgressIconModel::class
        override val id: RdId get() = RdId(5185417399997558349)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AnimatedProgressIconModel  {
            return AnimatedProgressIconModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AnimatedProgressIconModel)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AnimatedProgressIconModel (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
