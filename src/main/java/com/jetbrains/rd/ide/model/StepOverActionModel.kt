/*
 * Models the step-over debugger action as a DebuggerActionModelBase subclass with no fields. Its
 * companion marshaller writes nothing and reads by making a new instance. Because of this, every
 * instance is equal to every other and all share one hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class StepOverActionModel : DebuggerActionModelBase()   {
    //companion
    
    companion object : IMarshaller<StepOverActionModel> {
        override val _type: KClass<StepOverActionModel> = StepOverActionModel::class
        /**
         * The getter builds a new RdId on each access. The value differs from the ids used by the
         * step-into and step-out models.
         */
        override val id: RdId get() = RdId(7262198111202594208L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepOverActionModel  {
            // No bytes are read, matching write, which writes none. Any field added later must be
            // written and read in the same order.
            return StepOverActionModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepOverActionModel)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check makes this action unequal to any other DebuggerActionModelBase
        // type, even one with no state.
        if (other == null || other::class != this::class) return false
        
        other as StepOverActionModel
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The constant 0 keeps hashCode consistent with equals, which returns true for any two
        // instances.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StepOverActionModel (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
