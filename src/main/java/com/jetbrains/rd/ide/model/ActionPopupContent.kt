/*
 * Popup content that holds a single ActionStepPopupContent. It registers that step as a bindable
 * child under the name "step" when constructed. The companion marshaller writes the instance's
 * rdid followed by the step, and read consumes them in the same order before reattaching the id
 * with withId. deepClone builds a fresh instance around a polymorphic clone of the step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class ActionPopupContent(
    val step: ActionStepPopupContent
) : BePopupContent()
 {
    init {
        // This runs in init, so the step is registered as a child from construction onward.
        bindableChildren.add("step" to step)
    }
    
    
    
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPopupContent (")
        printer.indent { 
            print("step = "); step.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): ActionPopupContent  {
        return ActionPopupContent(
            step.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<ActionPopupContent> {
        override val _type: KClass<ActionPopupContent> = ActionPopupContent::class
        override val id: RdId get() = RdId(-7726916819252432650L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPopupContent  {
            // The id comes before the step, matching write, so changing either order alone would
            // misalign the buffer.
            val _id = RdId.read(buffer)
            val step = ActionStepPopupContent.read(ctx, buffer)
            // withId restores the id that write took from value.rdid.
            return ActionPopupContent(step).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPopupContent)  {
            value.rdid.write(buffer)
            ActionStepPopupContent.write(ctx, buffer, value.step)
        }
        
        
    }
}
