/*
 * Models the step-out debugger action as a DebuggerActionModelBase subclass with no fields. Its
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

class StepOutActionModel : DebuggerActionModelBase()   {
    //companion
    
    companion object : IMarshaller<StepOutActionModel> {
        override val _type: KClass<StepOutActionModel> = StepOutActionModel::class
        /**
         * The getter builds a new RdId on each access. The value differs from the ids used by the
         * step-into and step-over models.
         */
        override val id: RdId get() = RdId(-5567026156255382076L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepOutActionModel  {
            // No bytes are read, matching write, which writes none. Any field added later must be
            // written and read in the same order.
            return StepOutActionModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepOutActionModel)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check makes this action unequal to any other DebuggerActionModelBase
        // type, even one with no state.
        if (other == null || other::class != this::class) return false
        
        other as StepOutActionModel
        
        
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
        printer.println("StepOutActionModel (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
