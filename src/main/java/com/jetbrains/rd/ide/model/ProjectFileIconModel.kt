/*
 * Defines a serializable icon value made of an integer size and an optional IconDataModel. The
 * companion marshaller writes the two fields in a fixed order and reads them back in that same
 * order. Equality, hashing and printing all cover exactly those two fields, so two instances read
 * from identical bytes compare equal and hash alike. toString reuses print through a single-line
 * PrettyPrinter, so the string form always matches the printed form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ProjectFileIconModel(
    val size: Int,
    val data: IconDataModel?
) : IconModel()
 {
    //companion
    
    companion object : IMarshaller<ProjectFileIconModel> {
        override val _type: KClass<ProjectFileIconModel> = ProjectFileIconModel::class
        /**
         * A fixed constant that is rebuilt on each access and that the framework uses to identify
         * this marshaller.
         */
        override val id: RdId get() = RdId(7448427252171221550)
        
        /**
         * Reads size before data, mirroring write; if either side changed its order, every later
         * byte would be misread.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectFileIconModel  {
            val size = buffer.readInt()
            // readNullable returns null when writeNullable stored a null; otherwise it delegates
            // to IconDataModel.read, so a missing payload comes back as null.
            val data = buffer.readNullable { IconDataModel.read(ctx, buffer) }
            return ProjectFileIconModel(size, data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectFileIconModel)  {
            buffer.writeInt(value.size)
            buffer.writeNullable(value.data) { IconDataModel.write(ctx, buffer, it) }
        }
    }
    
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectFileIconModel (")
        printer.indent {
            print("size = "); size.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes, not using is, means an instance of any subclass never
        // equals this one.
        if (other == null || other::class != this::class) return false
        
        other as ProjectFileIconModel
        
        if (size != other.size) return false
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with a multiplier of 31, and a null data adds 0: for size 16 and null
        // data, (0*31+16)*31+0 = 496.
        var __r = 0
        __r = __r*31 + size.hashCode()
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }
    //pretty print
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
