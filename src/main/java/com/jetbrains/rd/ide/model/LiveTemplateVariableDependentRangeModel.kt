/*
 * A value type holding a text control id with a start and an end offset, serialized by its
 * companion marshaller as the id followed by two ints. Nothing here checks that startOffset is not
 * above endOffset, or that either offset is non-negative; any two ints round-trip unchanged.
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

data class LiveTemplateVariableDependentRangeModel (
    val id: TextControlId,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LiveTemplateVariableDependentRangeModel> {
        override val _type: KClass<LiveTemplateVariableDependentRangeModel> = LiveTemplateVariableDependentRangeModel::class
        /**
         * This id is the companion's RdId, distinct from the instance property id of type
         * TextControlId. Inside read, the local val id shadows it.
         */
        override val id: RdId get() = RdId(-3131624068188080330)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateVariableDependentRangeModel  {
            val id = TextControlId.read(ctx, buffer)
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return LiveTemplateVariableDependentRangeModel(id, startOffset, endOffset)
        }
        
        /**
         * Writes id, then startOffset, then endOffset, which is the order read consumes them in.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateVariableDependentRangeModel)  {
            TextControlId.write(ctx, buffer, value.id)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateVariableDependentRangeModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
}
