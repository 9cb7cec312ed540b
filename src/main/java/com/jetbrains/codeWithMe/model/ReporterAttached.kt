/*
 * A message that carries only an execution id. Its companion marshaller writes and reads that id
 * as a single long. Equality, hashing and printing depend on executionId alone, and toString
 * reuses print.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * executionId is passed to TestsModel, and this class declares no fields of its own.
 */
class ReporterAttached (
    executionId: Long
) : TestsModel(executionId) {
    //companion
    
    companion object : IMarshaller<ReporterAttached> {
        override val _type: KClass<ReporterAttached> = ReporterAttached::class
        
        override val id: RdId get() = RdId(1707496728625943512L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReporterAttached  {
            // The whole payload is the id, read as a long to match the single writeLong in write.
            val executionId = buffer.readLong()
            return ReporterAttached(executionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReporterAttached)  {
            buffer.writeLong(value.executionId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an object of any other class is unequal even if it
        // has the same executionId.
        if (other == null || other::class != this::class) return false
        
        other as ReporterAttached
        
        if (executionId != other.executionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, this yields just executionId.hashCode().
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ReporterAttached (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Builds a fresh printer set to singleLine and returns the text that print writes into it.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
