/*
 * Extends GutterLineStateModel with a provider id and the annotation's persisted look, and keeps
 * the start and end offsets in the superclass. On the wire, the two inherited offsets come first,
 * then the provider id, then the nested LineAnnotationPersistenceModel. That nested model is
 * handled by its own companion with the same context, so its interning follows the same
 * SerializationCtx. Equality and hashing cover both the new fields and the inherited offsets.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LineAnnotationStateModel (
    val providerId: kotlin.Int,
    val annotationPersistence: LineAnnotationPersistenceModel,
    startOffset: kotlin.Int, endOffset: kotlin.Int
) : GutterLineStateModel(startOffset, endOffset)
 {
    companion object : IMarshaller<LineAnnotationStateModel> {
        override val _type: KClass<LineAnnotationStateModel> = LineAnnotationStateModel::class
        /**
         * The getter builds a new RdId on every access, always from the same constant.
         */
        override val id: RdId get() = RdId(3166506294166982382L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineAnnotationStateModel  {
            // Stream order differs from constructor order: the offsets are read first here, but
            // passed last to the constructor below.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val providerId = buffer.readInt()
            // This consumes exactly the four nullable fields that
            // LineAnnotationPersistenceModel.write emits, leaving the buffer positioned after this
            // whole model.
            val annotationPersistence = LineAnnotationPersistenceModel.read(ctx, buffer)
            return LineAnnotationStateModel(providerId, annotationPersistence, startOffset, endOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineAnnotationStateModel)  {
            // This order must match read: startOffset, endOffset, providerId, then the nested
            // model.
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeInt(value.providerId)
            LineAnnotationPersistenceModel.write(ctx, buffer, value.annotationPersistence)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match keeps a plain GutterLineStateModel, or any other subclass, from
        // comparing equal to this one.
        if (other?.javaClass != javaClass) return false
        
        other as LineAnnotationStateModel
        
        if (providerId != other.providerId) return false
        if (annotationPersistence != other.annotationPersistence) return false
        // The inherited offsets take part in equality, so equal content at different ranges is not
        // equal.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // For example, providerId 1, a nested hash of 0, start 2 and end 3 give 1, then 31, then
        // 963, then 29856.
        __r = __r*31 + providerId.hashCode()
        __r = __r*31 + annotationPersistence.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LineAnnotationStateModel (")
        printer.indent {
            print("providerId = "); providerId.print(printer); println()
            print("annotationPersistence = "); annotationPersistence.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * A single-line printer folds the nested multi-line output into one line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
