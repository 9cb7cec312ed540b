/*
 * Extends RdDiagramModel with two diff lists of nodes and edges and serializes all six fields
 * through the companion marshaller. On the wire the order is fqn, nodes, edges, groupingNodes,
 * then diffWithSolutionNodes and diffWithSolutionEdges. Read and write must keep this order in
 * step, or later fields would be decoded from the wrong bytes. The wire order differs from the
 * constructor order, so read reorders its locals when building the object. equals and hashCode
 * cover all six fields, and list comparison is element by element.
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
class RdProjectDiagramModel (
    val diffWithSolutionNodes: List<RdDiagramDiffNode>,
    val diffWithSolutionEdges: List<RdDiagramDiffEdge>,
    fqn: String, 
    nodes: List<RdDiagramNodeBase>, 
    edges: List<RdDiagramEdge>, 
    groupingNodes: List<RdDiagramGroupNode>
) : RdDiagramModel (fqn, nodes, edges, groupingNodes) {
    //companion
    
    companion object : IMarshaller<RdProjectDiagramModel> {
        override val _type: KClass<RdProjectDiagramModel> = RdProjectDiagramModel::class
        /**
         * Fixed marshaller id for this type; a call to get returns a fresh RdId built from the
         * same constant.
         */
        override val id: RdId get() = RdId(-3557214866871162390)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectDiagramModel  {
            val fqn_ = buffer.readString()
            // Nodes are read polymorphically through ctx.serializers, so each element is decoded
            // by the marshaller of its own runtime type. The other lists use the fixed marshallers
            // of their element types.
            val nodes_ = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdDiagramNodeBase) }
            val edges_ = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            val groupingNodes_ = buffer.readList { RdDiagramGroupNode.read(ctx, buffer) }
            // The diff lists come last on the wire even though they are the first constructor
            // parameters.
            val diffWithSolutionNodes_ = buffer.readList { RdDiagramDiffNode.read(ctx, buffer) }
            val diffWithSolutionEdges_ = buffer.readList { RdDiagramDiffEdge.read(ctx, buffer) }
            // Arguments are rearranged here to match the constructor, which takes the diff lists
            // first and the base fields after them.
            return RdProjectDiagramModel(diffWithSolutionNodes_, diffWithSolutionEdges_, fqn_, nodes_, edges_, groupingNodes_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectDiagramModel)  {
            buffer.writeString(value.fqn)
            // Each node is written with writePolymorphic, matching readPolymorphic in read, so
            // subtypes of RdDiagramNodeBase keep their own encoding.
            buffer.writeList(value.nodes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.edges) { v -> RdDiagramEdge.write(ctx, buffer, v) }
            buffer.writeList(value.groupingNodes) { v -> RdDiagramGroupNode.write(ctx, buffer, v) }
            // The diff lists are written after the base fields, in the same order that read
            // expects them.
            buffer.writeList(value.diffWithSolutionNodes) { v -> RdDiagramDiffNode.write(ctx, buffer, v) }
            buffer.writeList(value.diffWithSolutionEdges) { v -> RdDiagramDiffEdge.write(ctx, buffer, v) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a base RdDiagramModel with equal fields is never equal to
        // this model.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectDiagramModel
        
        // Both diff lists take part in equality, so models that differ only in diff data are not
        // equal.
        if (diffWithSolutionNodes != other.diffWithSolutionNodes) return false
        if (diffWithSolutionEdges != other.diffWithSolutionEdges) return false
        if (fqn != other.fqn) return false
        if (nodes != other.nodes) return false
        if (edges != other.edges) return false
        if (groupingNodes != other.groupingNodes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the accumulator by 31 and adds the next field's hash. After two
        // steps the result is hash(diffWithSolutionNodes)*31 + hash(diffWithSolutionEdges), so the
        // result depends on field order.
        __r = __r*31 + diffWithSolutionNodes.hashCode()
        __r = __r*31 + diffWithSolutionEdges.hashCode()
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + nodes.hashCode()
        __r = __r*31 + edges.hashCode()
        __r = __r*31 + groupingNodes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectDiagramModel (")
        printer.indent {
            print("diffWithSolutionNodes = "); diffWithSolutionNodes.print(printer); println()
            print("diffWithSolutionEdges = "); diffWithSolutionEdges.print(printer); println()
            print("fqn = "); fqn.print(printer); println()
            print("nodes = "); nodes.print(printer); println()
            print("edges = "); edges.print(printer); println()
            print("groupingNodes = "); groupingNodes.print(printer); println()
        }
        printer.print(")")
    }
    //other
    override fun toString(): String  {
        // A single-line printer puts the whole field dump from print on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
