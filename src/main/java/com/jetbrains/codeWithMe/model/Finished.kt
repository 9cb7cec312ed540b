/*
 * Represents a finished test run: a root name plus the execution id passed up to TestsModel. The
 * companion marshaller writes the execution id before the root name and reads them back in that
 * order. It then hands them to the constructor, whose parameter order is the reverse. Equality,
 * hashing and the single-line toString all cover both fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class Finished (
    val rootName: String,
    executionId: Long
) : TestsModel(executionId) {
    //companion
    
    companion object : IMarshaller<Finished> {
        override val _type: KClass<Finished> = Finished::class
        override val id: RdId get() = RdId(18227250291109)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Finished  {
            // Read order must match write: id first, then root name, even though the constructor
            // takes the name first.
            val executionId = buffer.readLong()
            val rootName = buffer.readString()
            return Finished(rootName, executionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Finished)  {
            buffer.writeLong(value.executionId)
            buffer.writeString(value.rootName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as Finished
        
        if (rootName != other.rootName) return false
        if (executionId != other.executionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Folds the name, then the id: with rootName "A" (hash 65) and executionId 1 (hash 1) the
        // result is 65 * 31 + 1 = 2016.
        __r = __r*31 + rootName.hashCode()
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("Finished (")
        printer.indent {
            print("rootName = "); rootName.print(printer); println()
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine keeps the indented print output on one line, so toString reuses print instead
        // of formatting the fields again.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
