/*
 * Describes a UI patch step that asks for a completion popup on the control identified by a
 * ComponentId, with the request details carried in CompletionPopupRequestData. The companion
 * marshaller writes the control id polymorphically and then the request data, and reads them back
 * in that same order, so both sides must agree on it. Equality, hashing and printing all cover
 * exactly these two values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCompletionPopupStep (
    val data: CompletionPopupRequestData,
    controlId: ComponentId
) : RdPatchUIChangeItem(controlId) {
    //companion
    
    companion object : IMarshaller<RdCompletionPopupStep> {
        override val _type: KClass<RdCompletionPopupStep> = RdCompletionPopupStep::class
        override val id: RdId get() = RdId(1687666853144267575L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCompletionPopupStep  {
            // The wire order is controlId then data, which is the reverse of the constructor's
            // parameter order, so the arguments are swapped back when the object is built.
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId)
            val data = CompletionPopupRequestData.read(ctx, buffer)
            return RdCompletionPopupStep(data, controlId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCompletionPopupStep)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            CompletionPopupRequestData.write(ctx, buffer, value.data)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the classes must match exactly, a subclass instance never equals this one, even
        // when its fields are equal.
        if (other == null || other::class != this::class) return false
        
        other as RdCompletionPopupStep
        
        if (data != other.data) return false
        if (controlId != other.controlId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + data.hashCode()
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCompletionPopupStep (")
        printer.indent {
            print("data = "); data.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses a single-line printer, so toString shows the same fields as print but without line
     * breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
