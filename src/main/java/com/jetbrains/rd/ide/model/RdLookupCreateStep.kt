/*
 * Records an editor feature step that creates a lookup, carrying a lookup number on top of the
 * editorId that RdEditorFeatureStep receives. Its companion marshaller writes the editor id first,
 * delegating to TextControlId, and then the lookup int; read follows that wire order. Because this
 * is a plain class, it supplies its own equals, hashCode and toString, all built from both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdLookupCreateStep (
    val lookupId: Int,
    editorId: TextControlId
    
) : RdEditorFeatureStep (editorId)
 {
    //companion
    
    companion object : IMarshaller<RdLookupCreateStep> {
        override val _type: KClass<RdLookupCreateStep> = RdLookupCreateStep::class
        override val id: RdId get() = RdId(-455086343479468345L)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLookupCreateStep  {
            // The wire order is editorId then lookupId, the reverse of the constructor's parameter
            // order. So the values are read into locals first and passed by position afterwards.
            val editorId = TextControlId.read(ctx, buffer)
            val lookupId = buffer.readInt()
            return RdLookupCreateStep(lookupId, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLookupCreateStep)  {
            TextControlId.write(ctx, buffer, value.editorId)
            buffer.writeInt(value.lookupId)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdLookupCreateStep
        
        if (lookupId != other.lookupId) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + lookupId.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLookupCreateStep (")
        printer.indent {
            print("lookupId = "); lookupId.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print into a PrettyPrinter set to singleLine, so toString and print share
     * one field layout.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
