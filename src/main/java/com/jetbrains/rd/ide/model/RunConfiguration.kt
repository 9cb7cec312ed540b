/*
 * Describes a run configuration by type id, name, project file path and executor descriptor, and
 * marshals it for the rd protocol. The three strings are written and read in declaration order,
 * followed by the executor through its own marshaller. equals and hashCode replace the data class
 * versions with field-by-field forms over the same four properties, and print renders an indented
 * multi-line form.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class RunConfiguration (
    val typeId: String,
    val name: String,
    val projectFilePath: String,
    val executor: RunConfigurationExecutorDescriptor
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RunConfiguration> {
        override val _type: KClass<RunConfiguration> = RunConfiguration::class
        override val id: RdId get() = RdId(1959945730654954078)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfiguration  {
            val typeId = buffer.readString()
            val name = buffer.readString()
            val projectFilePath = buffer.readString()
            // Calls the descriptor's companion directly rather than readPolymorphic, so the reader
            // assumes exactly that type at this position.
            val executor = RunConfigurationExecutorDescriptor.read(ctx, buffer)
            return RunConfiguration(typeId, name, projectFilePath, executor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfiguration)  {
            // The order here must match read: typeId, name, projectFilePath, then executor;
            // swapping two of the strings would silently exchange their values.
            buffer.writeString(value.typeId)
            buffer.writeString(value.name)
            buffer.writeString(value.projectFilePath)
            RunConfigurationExecutorDescriptor.write(ctx, buffer, value.executor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The other::class comparison rejects null and any instance of a different class before
        // the cast below.
        if (other == null || other::class != this::class) return false
        
        other as RunConfiguration
        
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (projectFilePath != other.projectFilePath) return false
        if (executor != other.executor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For field hashes t, n, p and e, the result is ((t*31 + n)*31 + p)*31 + e, which wraps on
        // Int overflow.
        __r = __r*31 + typeId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + projectFilePath.hashCode()
        __r = __r*31 + executor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunConfiguration (")
        printer.indent {
            print("typeId = "); typeId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("executor = "); executor.print(printer); println()
        }
        printer.print(")")
    }
}
