/*
 * Serializes a line-marker renderer model whose only state is the inherited rendererId. The
 * companion marshaller writes that id as an interned string under the "Protocol" key and reads it
 * back the same way. Equality, hashing and printing all depend on rendererId alone, so two
 * instances with the same id are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomLineMarkerRendererModel (
    rendererId: String
) : LineMarkerRendererModel(rendererId) {
    /**
     * Companion marshaller; read and write must stay symmetric, since each reads exactly what the
     * other wrote.
     */
    companion object : IMarshaller<CustomLineMarkerRendererModel> {
        override val _type: KClass<CustomLineMarkerRendererModel> = CustomLineMarkerRendererModel::class

        /**
         * Fixed type id, computed on each access.
         */
        override val id: RdId get() = RdId(1014427273114602356)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLineMarkerRendererModel  {
            // Falls back to a plain string when no "Protocol" intern root is registered
            val rendererId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            return CustomLineMarkerRendererModel(rendererId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLineMarkerRendererModel)  {
            // Uses the same "Protocol" intern key as read; changing it on one side only would
            // break decoding.
            ctx.writeInterned(buffer, value.rendererId, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a base instance even with the
        // same rendererId.
        if (other == null || other::class != this::class) return false
        
        other as CustomLineMarkerRendererModel
        
        if (rendererId != other.rendererId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is just rendererId.hashCode(): 0*31 + h = h.
        __r = __r*31 + rendererId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomLineMarkerRendererModel (")
        printer.indent {
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Single-line mode makes toString print the same fields as print without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
