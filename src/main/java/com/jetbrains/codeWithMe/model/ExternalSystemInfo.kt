/*
 * An immutable value that carries an external-system task id, an execution name, a list of task
 * names and an optional icon, and whose companion object is its own marshaller. write emits the
 * fields in a fixed order: the task id, the name, the task-name list, then the icon behind a
 * presence flag. read consumes them in that same order, so the two methods must change together.
 * equals and hashCode use all four fields, and print writes them as an indented block through a
 * PrettyPrinter.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ExternalSystemTaskIdModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExternalSystemInfo (
    val taskId: ExternalSystemTaskIdModel,
    val executionName: String,
    val taskNames: List<String>,
    val configurationIcon: IconModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ExternalSystemInfo> {
        override val _type: KClass<ExternalSystemInfo> = ExternalSystemInfo::class
        /**
         * The getter builds a new RdId from the same constant on each access; this is the id that
         * identifies the type to the rd serializers.
         */
        override val id: RdId get() = RdId(-480061808515033317L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemInfo  {
            // The task id is delegated to its own marshaller and must come first, because write
            // emits it first.
            val taskId = ExternalSystemTaskIdModel.read(ctx, buffer)
            val executionName = buffer.readString()
            // readList reads the count that writeList wrote, then reads that many strings, so an
            // empty list round-trips as empty.
            val taskNames = buffer.readList { buffer.readString() }
            // The icon is read polymorphically, so the concrete IconModel subtype is rebuilt from
            // what writePolymorphic recorded. readNullable yields null when write recorded an
            // absent icon.
            val configurationIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel)}
            return ExternalSystemInfo(taskId, executionName, taskNames, configurationIcon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemInfo)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.taskId)
            buffer.writeString(value.executionName)
            buffer.writeList(value.taskNames) { buffer.writeString(it) }
            buffer.writeNullable(value.configurationIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an object of any other class is never equal, even if its
        // fields match.
        if (other == null || other::class != this::class) return false
        
        // After the class check the cast cannot fail, and it lets the field comparisons below use
        // other's fields.
        other as ExternalSystemInfo
        
        if (taskId != other.taskId) return false
        if (executionName != other.executionName) return false
        if (taskNames != other.taskNames) return false
        if (configurationIcon != other.configurationIcon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + taskId.hashCode()
        __r = __r*31 + executionName.hashCode()
        __r = __r*31 + taskNames.hashCode()
        // A null icon adds 0, so with hashes a, b and c for the first three fields the result is
        // ((a*31+b)*31+c)*31.
        __r = __r*31 + if (configurationIcon != null) configurationIcon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExternalSystemInfo (")
        printer.indent {
            print("taskId = "); taskId.print(printer); println()
            print("executionName = "); executionName.print(printer); println()
            print("taskNames = "); taskNames.print(printer); println()
            print("configurationIcon = "); configurationIcon.print(printer); println()
        }
        printer.print(")")
    }
}
