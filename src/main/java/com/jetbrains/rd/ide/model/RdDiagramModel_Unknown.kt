/*
 * Holds an RdDiagramModel whose subtype id this side cannot map, keeping that id and the leftover
 * bytes, and writes the model back through its companion. write emits the common members in a
 * fixed order: fqn, nodes, edges and grouping nodes. It then appends the raw bytes, so the output
 * has the known members' layout followed by the subtype's own data.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A RdDiagramModel subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdDiagramModel_Unknown (
    fqn: String,
    nodes: List<RdDiagramNodeBase>,
    edges: List<RdDiagramEdge>,
    groupingNodes: List<RdDiagramGroupNode>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDiagramModel(fqn, nodes, edges, groupingNodes), IUnknownInstance {
    companion object : IMarshaller<RdDiagramModel_Unknown> {
        override val _type: KClass<RdDiagramModel_Unknown> = RdDiagramModel_Unknown::class
        override val id: RdId get() = RdId(-2075817754816619450L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramModel_Unknown {
            // Reading through this marshaller always throws, so it is only usable for writing.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramModel_Unknown) {
            buffer.writeString(value.fqn)
            // Each node goes out with its own type id, while edges and grouping nodes use their
            // concrete marshallers and carry none.
            buffer.writeList(value.nodes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.edges) { v -> RdDiagramEdge.write(ctx, buffer, v) }
            buffer.writeList(value.groupingNodes) { v -> RdDiagramGroupNode.write(ctx, buffer, v) }
            // The kept bytes come last, after all common members, matching where they sat in the
            // payload that was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
