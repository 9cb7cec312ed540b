/*
 * Pairs a start and an end DocOffsetAndVirtualModel and marshals them for the rd protocol by
 * delegating each endpoint to DocOffsetAndVirtualModel's own read and write. The wire layout is
 * start followed by end with no extra framing, so read and write must keep that order. Equality
 * and hashing use both endpoints, and print emits an indented multi-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdSelection (
    val start: DocOffsetAndVirtualModel,
    val end: DocOffsetAndVirtualModel
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSelection> {
        override val _type: KClass<RdSelection> = RdSelection::class
        override val id: RdId get() = RdId(552688210347247975L)
        
        /**
         * The first value read becomes start and the second becomes end, since constructor
         * arguments are evaluated left to right.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelection = RdSelection(
            DocOffsetAndVirtualModel.read(ctx, buffer),
            DocOffsetAndVirtualModel.read(ctx, buffer)
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelection)  {
            DocOffsetAndVirtualModel.write(ctx, buffer, value.start)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.end)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdSelection
        
        // Endpoints are compared in order, so a selection with start and end swapped is not equal
        // to the original.
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSelection (")
        printer.indent {
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
