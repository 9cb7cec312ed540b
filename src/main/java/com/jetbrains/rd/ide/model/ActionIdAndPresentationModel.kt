/*
 * Pairs a string identifier with a PresentationModel so the two can be sent over the rd protocol.
 * The companion marshaller writes the id string and then hands the rest of the buffer to
 * PresentationModel's own write, so the nested model's encoding sits inline right after the
 * string. read consumes the data in exactly that sequence. Equality and hashing defer to
 * PresentationModel's equals and hashCode for the second field.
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

data class ActionIdAndPresentationModel (
    val id: String,
    val presentation: PresentationModel
) : IPrintable {
    companion object : IMarshaller<ActionIdAndPresentationModel> {
        override val id: RdId get() = RdId(5762090613425825884L)
        
        override val _type: KClass<ActionIdAndPresentationModel> = ActionIdAndPresentationModel::class
        
        /**
         * The string must be read first. PresentationModel.read then continues from the buffer
         * position right after it, so it depends on read consuming exactly what write emitted.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionIdAndPresentationModel  {
            val id = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            return ActionIdAndPresentationModel(id, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionIdAndPresentationModel)  {
            buffer.writeString(value.id)
            PresentationModel.write(ctx, buffer, value.presentation)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ActionIdAndPresentationModel
        
        if (id != other.id) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    /**
     * The hash is 31 * id.hashCode() + presentation.hashCode(). It therefore changes whenever the
     * nested model's hash changes, in step with equals.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    /**
     * The printed form puts id and then the nested presentation's own printed form on separate
     * indented lines. It ends with ")" and no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionIdAndPresentationModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
