/*
 * Defines a palette value with no fields, whose marshaller consumes and produces no bytes at all.
 * Because there is no state, every instance equals every other instance of exactly this class and
 * all of them hash to 0. The printed form is only the class name and an empty pair of parentheses.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ProjectIconPaletteModel : ColorPaletteModel(
)
 {
    //companion
    
    companion object : IMarshaller<ProjectIconPaletteModel> {
        override val _type: KClass<ProjectIconPaletteModel> = ProjectIconPaletteModel::class
        override val id: RdId get() = RdId(6188589662690450477)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectIconPaletteModel  {
            // Reads nothing from the buffer and returns a new instance on every call rather than a
            // shared one.
            return ProjectIconPaletteModel()
        }
        
        // Nothing to write: the model has no fields
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectIconPaletteModel)  {
        }
    }
    
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectIconPaletteModel (")
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class test keeps subclasses unequal to this type even though neither side has
        // fields.
        if (other == null || other::class != this::class) return false
        
        other as ProjectIconPaletteModel
        
        
        // With nothing to compare, any two instances that pass the class test are equal.
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Constant hash, which agrees with equals because all equal instances return the same 0.
        var __r = 0
        return __r
    }
    //pretty print
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
