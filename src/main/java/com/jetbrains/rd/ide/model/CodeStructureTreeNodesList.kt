/*
 * Holds a typed list of code-structure tree nodes with an optional timestamp and moves it across
 * the rd protocol. The companion marshaller writes the enum, then the nullable timestamp, then the
 * node list, and read consumes them in that same order. Equality and hashing compare all three
 * fields by value, and print renders them through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeStructureTreeNodesList (
    val structureType: StructureType,
    val documentTimestamp: StructureTimestamp?,
    val treeNodes: List<CodeStructureTreeNode>
) : IPrintable {
    companion object : IMarshaller<CodeStructureTreeNodesList> {
        override val _type: KClass<CodeStructureTreeNodesList> = CodeStructureTreeNodesList::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-1573403899259429122)
        
        /**
         * Fields are read by position with no tags, so this order must match write exactly;
         * reordering or adding a field on only one side misaligns every later byte.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStructureTreeNodesList = CodeStructureTreeNodesList(
            buffer.readEnum<StructureType>(),
            buffer.readNullable { StructureTimestamp.read(ctx, buffer) },
            buffer.readList { CodeStructureTreeNode.read(ctx, buffer) }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStructureTreeNodesList)  {
            buffer.writeEnum(value.structureType)
            // writeNullable lets a null timestamp round-trip, and only non-null values reach
            // StructureTimestamp.write.
            buffer.writeNullable(value.documentTimestamp) { StructureTimestamp.write(ctx, buffer, it) }
            buffer.writeList(value.treeNodes) { v -> CodeStructureTreeNode.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes rather than using is, so a subclass instance never equals a
        // base instance; after this check the cast below cannot fail.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as CodeStructureTreeNodesList
        
        if (structureType != other.structureType) return false
        if (documentTimestamp != other.documentTimestamp) return false
        if (treeNodes != other.treeNodes) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds the three field hashes with the multiply-by-31 pattern and treats a null timestamp
        // as 0; for example, field hashes 1, null and 2 give ((0*31+1)*31+0)*31+2 = 963.
        var __r = 0
        __r = __r*31 + structureType.hashCode()
        __r = __r*31 + if (documentTimestamp != null) documentTimestamp.hashCode() else 0
        __r = __r*31 + treeNodes.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStructureTreeNodesList (")
        printer.indent {
            print("structureType = "); structureType.print(printer); println()
            print("documentTimestamp = "); documentTimestamp.print(printer); println()
            print("treeNodes = "); treeNodes.print(printer); println()
        }
        printer.print(")")
    }
}
