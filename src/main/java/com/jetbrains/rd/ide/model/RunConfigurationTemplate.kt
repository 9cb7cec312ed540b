/*
 * Describes one run configuration template as a value that can be sent over an rd protocol: an
 * executor descriptor, a type id, the project kinds it applies to and its key/value entries. The
 * companion marshaller writes these four fields to an AbstractBuffer and reads them back in the
 * same order. Nested executor and entry values go through their own marshallers. equals, hashCode
 * and print all use the same four fields, so two templates with equal contents match and render
 * alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RunConfigurationTemplate (
    val executor: RunConfigurationExecutorDescriptor,
    val typeId: String,
    val compatibleRunnableProjectKinds: List<String>,
    val entries: List<RunConfigurationTemplateEntry>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RunConfigurationTemplate> {
        override val _type: KClass<RunConfigurationTemplate> = RunConfigurationTemplate::class
        /**
         * Fixed identifier for this type; it must stay the same on both ends of the protocol.
         */
        override val id: RdId get() = RdId(281988712453068024)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTemplate  {
            // Fields are read in exactly the order write emits them, because the buffer holds no
            // field names; any reordering on one side only would corrupt every later field.
            val executor = RunConfigurationExecutorDescriptor.read(ctx, buffer)
            val typeId = buffer.readString()
            // readList rebuilds the list element by element, so an empty list sent by write comes
            // back empty rather than null.
            val compatibleRunnableProjectKinds = buffer.readList { buffer.readString() }
            val entries = buffer.readList { RunConfigurationTemplateEntry.read(ctx, buffer) }
            return RunConfigurationTemplate(executor, typeId, compatibleRunnableProjectKinds, entries)
        }
        
        /**
         * Each entry is delegated to RunConfigurationTemplateEntry's marshaller, so changing that
         * format changes this one too.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTemplate)  {
            RunConfigurationExecutorDescriptor.write(ctx, buffer, value.executor)
            buffer.writeString(value.typeId)
            buffer.writeList(value.compatibleRunnableProjectKinds) { v -> buffer.writeString(v)  }
            buffer.writeList(value.entries) { v -> RunConfigurationTemplateEntry.write(ctx, buffer, v)  }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class rather than a subtype, which keeps equality
        // symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RunConfigurationTemplate
        
        if (executor != other.executor) return false
        if (typeId != other.typeId) return false
        if (compatibleRunnableProjectKinds != other.compatibleRunnableProjectKinds) return false
        if (entries != other.entries) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Combines the fields in declaration order with multiplier 31, matching the fields equals
        // compares, so equal templates always hash equally.
        var __r = 0
        __r = __r*31 + executor.hashCode()
        __r = __r*31 + typeId.hashCode()
        __r = __r*31 + compatibleRunnableProjectKinds.hashCode()
        __r = __r*31 + entries.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Fields are printed one per line inside an indented block, and the closing parenthesis
        // follows at the outer level.
        printer.println("RunConfigurationTemplate (")
        printer.indent {
            print("executor = "); executor.print(printer); println()
            print("typeId = "); typeId.print(printer); println()
            print("compatibleRunnableProjectKinds = "); compatibleRunnableProjectKinds.print(printer); println()
            print("entries = "); entries.print(printer); println()
        }
        printer.print(")")
    }
}
