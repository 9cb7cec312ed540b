/*
 * Wraps a single inlay presentation as the root of a dynamic presentation and gives it a wire
 * format, value equality, hashing and pretty printing. The marshaller writes the wrapped
 * presentation polymorphically, together with its concrete type. Read decodes it against
 * InlayPresentationModel and passes it to the base class constructor, which holds the presentation
 * property that equality, hashing and printing use.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RootPresentationModel (
    presentation: InlayPresentationModel
) : DynamicPresentationModel(
    presentation
)
{
    //companion
    
    companion object : IMarshaller<RootPresentationModel> {
        override val _type: KClass<RootPresentationModel> = RootPresentationModel::class
        override val id: RdId get() = RdId(-484095912149125862)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RootPresentationModel  {
            // Any registered InlayPresentationModel subtype can come back here, since the concrete
            // type is taken from the stream rather than fixed by this class.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
            return RootPresentationModel(presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RootPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one,
        // even with an equal presentation.
        if (other == null || other::class != this::class) return false
        
        other as RootPresentationModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The zero start makes the result exactly presentation.hashCode(); a presentation hashing
        // to 42 gives 42.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RootPresentationModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so the nested presentation appears inline.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
