/*
 * Defines a timestamp value tied to one project by a single RdProjectId. All reading and writing
 * are handed to RdProjectId's own marshaller, so the bytes this type consumes are exactly those
 * that RdProjectId.write produced. equals, hashCode and print each use only projectId, so two
 * instances holding equal ids are interchangeable, for example as map keys.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ProjectTimestampModel(
    val projectId: RdProjectId
) : ActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<ProjectTimestampModel> {
        override val _type: KClass<ProjectTimestampModel> = ProjectTimestampModel::class
        override val id: RdId get() = RdId(924359751623999705)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectTimestampModel  {
            // Delegates entirely to RdProjectId.read, so this read and the write below must stay
            // paired with RdProjectId's own methods.
            val projectId = RdProjectId.read(ctx, buffer)
            return ProjectTimestampModel(projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectTimestampModel)  {
            RdProjectId.write(ctx, buffer, value.projectId)
        }
    }
    
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectTimestampModel (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class test keeps other ActionTimestampModel subclasses unequal even when they
        // carry an equal project id.
        if (other == null || other::class != this::class) return false
        
        other as ProjectTimestampModel
        
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 + projectId.hashCode(), which is simply the id's own
        // hash.
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
