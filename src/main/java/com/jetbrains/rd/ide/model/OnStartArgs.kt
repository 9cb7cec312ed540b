/*
 * Carries an execution name and its task names together with a task id, and serializes them
 * through the companion marshaller. write emits the id, then executionName, then taskNames, and
 * read consumes them in that same order, so the two must change together. equals, hashCode and
 * print all cover the same three fields, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OnStartArgs (
    val executionName: String,
    val taskNames: List<String>,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id) {
    //companion
    
    companion object : IMarshaller<OnStartArgs> {
        override val _type: KClass<OnStartArgs> = OnStartArgs::class
        /**
         * The getter builds a new RdId on each access; it is the type key this marshaller is
         * registered under, so both sides of the exchange must agree on it.
         */
        override val id: RdId get() = RdId(550494125020951341)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnStartArgs  {
            // Reading the id first mirrors write; the local val id shadows the companion's RdId
            // property within this method.
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            val executionName = buffer.readString()
            // The lambda reads one string per element, matching the single writeString per element
            // in write.
            val taskNames = buffer.readList { buffer.readString() }
            return OnStartArgs(executionName, taskNames, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnStartArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            buffer.writeString(value.executionName)
            buffer.writeList(value.taskNames) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other class fail here, before the cast below.
        if (other?.javaClass != javaClass) return false
        
        other as OnStartArgs
        
        if (executionName != other.executionName) return false
        if (taskNames != other.taskNames) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + executionName.hashCode()
        __r = __r*31 + taskNames.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnStartArgs (")
        printer.indent {
            print("executionName = "); executionName.print(printer); println()
            print("taskNames = "); taskNames.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
