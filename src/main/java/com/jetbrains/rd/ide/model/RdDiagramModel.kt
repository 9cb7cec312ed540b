/*
 * Serves as the abstract base for a diagram model made of a name, nodes, edges and grouping nodes.
 * The companion acts as its abstract declaration. When a subtype is not recognized, it reads the
 * known fields in a fixed order and wraps whatever bytes remain in an RdDiagramModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class RdDiagramModel (
    val fqn: String,
    val nodes: List<RdDiagramNodeBase>,
    val edges: List<RdDiagramEdge>,
    val groupingNodes: List<RdDiagramGroupNode>
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdDiagramModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramModel  {
            // The size covers the object from this position onward; with a start of 100 and a size
            // of 60, known fields ending at 140 leave 20 unknown bytes.
            val objectStartPosition = buffer.position
            
            val fqn = buffer.readString()
            val nodes = buffer.readList { ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase) }
            // Edges and grouping nodes are read with their concrete readers rather than
            // polymorphically, unlike nodes on the line above.
            val edges = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            val groupingNodes = buffer.readList { RdDiagramGroupNode.read(ctx, buffer) }
            // The rest of the object's bytes belong to fields unknown to this version of the model
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).also { buffer.readByteArrayRaw(it) }
            return RdDiagramModel_Unknown(fqn, nodes, edges, groupingNodes, unknownId, unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Falls back to the default IPrintable rendering.
        super<IPrintable>.print(printer)
    }
}
