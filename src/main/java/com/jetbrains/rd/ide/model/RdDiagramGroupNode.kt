/*
 * Carries a grouping node's Int id together with the nodes it contains. Write emits the id and
 * then the sub-node list. Each element is written polymorphically, so its concrete subtype is
 * recorded and restored by the matching read, which uses the same field order. Equality and
 * hashing cover both fields.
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

/**
 * Represents a node for grouping other nodes. Has a collection of sub-nodes.
 */
data class RdDiagramGroupNode (
    val id: Int,
    val subNodes: List<RdDiagramNodeBase>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdDiagramGroupNode> {
        override val _type: KClass<RdDiagramGroupNode> = RdDiagramGroupNode::class
        override val id: RdId = RdId(-6843503818751321773)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramGroupNode  {
            val id = buffer.readInt()
            // Each element is resolved through RdDiagramNodeBase as the polymorphic base. readList
            // takes back the element count that writeList stored, so an empty list round-trips as
            // empty.
            val subNodes = buffer.readList { ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase) }
            return RdDiagramGroupNode(id, subNodes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramGroupNode)  {
            buffer.writeInt(value.id)
            buffer.writeList(value.subNodes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdDiagramGroupNode
        
        if (id != other.id) return false
        // List equality is element by element and order-sensitive, so the same nodes in a
        // different order make two groups unequal.
        if (subNodes != other.subNodes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // With id 2 and an empty list, whose hash is 1, the result is (0*31+2)*31+1 = 63.
        __r = __r*31 + subNodes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramGroupNode (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("subNodes = "); subNodes.print(printer); println()
        }
        printer.print(")")
    }
}
