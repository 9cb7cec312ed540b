/*
 * Wraps one InlayPresentationModel so it can travel over the rd protocol. The companion marshaller
 * reads and writes only that presentation, and does so polymorphically, so its concrete subtype is
 * rebuilt on the other side. Equality, hashing and printing all depend on the wrapped presentation
 * alone, so two instances that hold equal presentations are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LineCenteredInsetModel (
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    //companion
    
    companion object : IMarshaller<LineCenteredInsetModel> {
        override val _type: KClass<LineCenteredInsetModel> = LineCenteredInsetModel::class
        
        @Suppress("UNCHECKED_CAST") override val id: RdId get() = RdId(4875338149622684135L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineCenteredInsetModel  {
            // Polymorphic reading rebuilds whichever concrete presentation subtype
            // writePolymorphic stored in write, so read and write must stay symmetric.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
            return LineCenteredInsetModel(presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineCenteredInsetModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes, rather than testing with is, means an instance of any
        // subclass never equals a LineCenteredInsetModel, and equality stays symmetric.
        if (other?.javaClass != javaClass) return false
        
        other as LineCenteredInsetModel
        
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Only one field is folded in, so the result equals presentation.hashCode(); for example,
        // a presentation that hashes to 7 gives 0*31+7 = 7.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LineCenteredInsetModel (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This renders the same structure as print, but on one line, by running print against a fresh
     * singleLine printer.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
