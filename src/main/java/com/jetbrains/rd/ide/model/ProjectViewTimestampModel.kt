/*
 * Defines an upgradable timestamp value that records a pane identifier string and a list of
 * selected node ids. It is written as the string followed by the integer list and read back in
 * that same order. Equality compares the string and the list element by element in order, so the
 * selections [1,2] and [2,1] differ. hashCode uses the same two fields, so equal values hash
 * alike, and toString reuses print in single-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ProjectViewTimestampModel(
    val paneId: String,
    val selectedNodeIds: List<Int>
) : UpgradableActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<ProjectViewTimestampModel> {
        override val _type: KClass<ProjectViewTimestampModel> = ProjectViewTimestampModel::class
        override val id: RdId get() = RdId(-8184416726277783586)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectViewTimestampModel  {
            // The string must be read first because write emits it first; reading the list first
            // would take the string's bytes as list data.
            val paneId = buffer.readString()
            // readList rebuilds the list that writeList stored, calling readInt once per element,
            // so element order survives the round trip.
            val selectedNodeIds = buffer.readList { buffer.readInt() }
            return ProjectViewTimestampModel(paneId, selectedNodeIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectViewTimestampModel)  {
            buffer.writeString(value.paneId)
            // Each element is written as a plain int, matching the readInt in read.
            buffer.writeList(value.selectedNodeIds) { v -> buffer.writeInt(v) }
        }
    }
    
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectViewTimestampModel (")
        printer.indent {
            print("paneId = "); paneId.print(printer); println()
            print("selectedNodeIds = "); selectedNodeIds.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ProjectViewTimestampModel
        
        if (paneId != other.paneId) return false
        // List equality is order-sensitive and element-wise, so the same node ids in a different
        // order make the values unequal.
        if (selectedNodeIds != other.selectedNodeIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // An empty list hashes to 1, so an empty selection yields (0*31 + paneId.hashCode())*31 +
        // 1.
        var __r = 0
        __r = __r*31 + paneId.hashCode()
        __r = __r*31 + selectedNodeIds.hashCode()
        return __r
    }
    //pretty print
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
