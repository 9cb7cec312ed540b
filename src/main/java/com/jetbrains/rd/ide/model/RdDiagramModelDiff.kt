/*
 * Holds one change set for a diagram, identified by the string fqn, as six lists of nodes, edges
 * and groups to add or delete. The companion marshaller moves it through an rd buffer by writing
 * and reading the fields in one fixed sequence, with each element going through its own type's
 * read or write. The equals and hashCode overrides cover all seven fields, and print renders them
 * as an indented block.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class RdDiagramModelDiff (
    val fqn: String,
    val nodesToAdd: List<RdDiagramNode>,
    val nodesToDelete: List<RdDiagramNode>,
    val edgesToAdd: List<RdDiagramEdge>,
    val edgesToDelete: List<RdDiagramEdge>,
    val groupsToAdd: List<RdDiagramGroupNode>,
    val groupsToDelete: List<RdDiagramGroupNode>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiagramModelDiff> {
        override val _type: KClass<RdDiagramModelDiff> = RdDiagramModelDiff::class
        /**
         * The getter builds a new RdId from the same constant on every access, so every caller
         * sees one value.
         */
        override val id: RdId get() = RdId(-6843498794167544064)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramModelDiff  {
            // The read sequence must mirror write exactly: the fqn string, then node adds, node
            // deletes, edge adds, edge deletes, group adds and group deletes. Reordering either
            // side makes later fields decode from the wrong bytes.
            val fqn = buffer.readString()
            val nodesToAdd = buffer.readList { RdDiagramNode.read(ctx, buffer) }
            val nodesToDelete = buffer.readList { RdDiagramNode.read(ctx, buffer) }
            val edgesToAdd = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            val edgesToDelete = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            val groupsToAdd = buffer.readList { RdDiagramGroupNode.read(ctx, buffer) }
            val groupsToDelete = buffer.readList { RdDiagramGroupNode.read(ctx, buffer) }
            return RdDiagramModelDiff(fqn, nodesToAdd, nodesToDelete, edgesToAdd, edgesToDelete, groupsToAdd, groupsToDelete)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramModelDiff)  {
            // Each list goes through writeList with the element marshaller of its type, so nodes,
            // edges and groups are written as their own encodings.
            buffer.writeString(value.fqn)
            buffer.writeList(value.nodesToAdd) { v -> RdDiagramNode.write(ctx, buffer, v) }
            buffer.writeList(value.nodesToDelete) { v -> RdDiagramNode.write(ctx, buffer, v) }
            buffer.writeList(value.edgesToAdd) { v -> RdDiagramEdge.write(ctx, buffer, v) }
            buffer.writeList(value.edgesToDelete) { v -> RdDiagramEdge.write(ctx, buffer, v) }
            buffer.writeList(value.groupsToAdd) { v -> RdDiagramGroupNode.write(ctx, buffer, v) }
            buffer.writeList(value.groupsToDelete) { v -> RdDiagramGroupNode.write(ctx, buffer, v) }
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class is compared, so an instance of a subclass never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdDiagramModelDiff
        
        if (fqn != other.fqn) return false
        // List equality compares elements pairwise in order, so the same nodes listed in a
        // different order count as unequal.
        if (nodesToAdd != other.nodesToAdd) return false
        if (nodesToDelete != other.nodesToDelete) return false
        if (edgesToAdd != other.edgesToAdd) return false
        if (edgesToDelete != other.edgesToDelete) return false
        if (groupsToAdd != other.groupsToAdd) return false
        if (groupsToDelete != other.groupsToDelete) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in as r*31 + hash in Int arithmetic, which wraps on overflow. For
        // example, with fqn hashing to 7 and six empty lists (hash 1 each), r runs 7, 218, 6759,
        // 209530, 6495431, 201358362, and the last step wraps 6242109223 to 1947141927.
        var __r = 0
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + nodesToAdd.hashCode()
        __r = __r*31 + nodesToDelete.hashCode()
        __r = __r*31 + edgesToAdd.hashCode()
        __r = __r*31 + edgesToDelete.hashCode()
        __r = __r*31 + groupsToAdd.hashCode()
        __r = __r*31 + groupsToDelete.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiagramModelDiff (")
        // Inside the indent block, print and println resolve to the printer, so every field line
        // is one level deeper than the header.
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("nodesToAdd = "); nodesToAdd.print(printer); println()
            print("nodesToDelete = "); nodesToDelete.print(printer); println()
            print("edgesToAdd = "); edgesToAdd.print(printer); println()
            print("edgesToDelete = "); edgesToDelete.print(printer); println()
            print("groupsToAdd = "); groupsToAdd.print(printer); println()
            print("groupsToDelete = "); groupsToDelete.print(printer); println()
        }
        // The closing parenthesis uses print rather than println, so the caller decides how the
        // line ends.
        printer.print(")")
    }
}
