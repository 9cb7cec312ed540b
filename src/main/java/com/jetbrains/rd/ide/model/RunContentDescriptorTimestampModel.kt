/*
 * Carries an execution id as a timestamp model across the rd protocol. The companion writes the id
 * as one long and builds a new instance from it on read. Equality, hashing and printing all use
 * only that field, so two instances of exactly this class with the same id are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunContentDescriptorTimestampModel (
    val executionId: Long
) : ActionTimestampModel() {
    
    companion object : IMarshaller<RunContentDescriptorTimestampModel> {
        @Suppress("unused")
        override val _type: KClass<RunContentDescriptorTimestampModel> = RunContentDescriptorTimestampModel::class
        override val id: RdId get() = RdId(7892603646421086723)
        
        /**
         * Reads the single long that write emits; any field added to the model must be written and
         * read in matching order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunContentDescriptorTimestampModel {
            val executionId = buffer.readLong()
            return RunContentDescriptorTimestampModel(executionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunContentDescriptorTimestampModel) {
            buffer.writeLong(value.executionId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals this one, even with
        // the same id.
        if (other == null || other::class != this::class) return false
        
        other as RunContentDescriptorTimestampModel
        
        if (executionId != other.executionId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Starting from zero, the result is just executionId.hashCode(); for executionId 5 it is
        // 5.
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunContentDescriptorTimestampModel (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The single-line printer flattens the indented block from print into one string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
