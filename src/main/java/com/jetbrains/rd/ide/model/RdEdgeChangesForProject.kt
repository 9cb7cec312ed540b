/*
 * Groups the edges added to and removed from a diagram for an optional project, and carries the
 * three values across the wire through the companion. read and write handle projectId, then
 * edgesToAdd, then edgesToDelete, so those orders must change together. Each edge goes through
 * RdDiagramEdge's marshaller directly, with no type id, so every element is a plain RdDiagramEdge
 * whose endpoints are themselves written polymorphically. Equality, hashing and printing cover the
 * same three values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Edges of a project diagram that were added and removed.
 */
data class RdEdgeChangesForProject (
    val projectId: RdProjectId?,
    val edgesToAdd: List<RdDiagramEdge>,
    val edgesToDelete: List<RdDiagramEdge>
) : IPrintable {
    companion object : IMarshaller<RdEdgeChangesForProject> {
        override val _type: KClass<RdEdgeChangesForProject> = RdEdgeChangesForProject::class
        override val id: RdId get() = RdId(-7963825346673097647L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEdgeChangesForProject {
            // A missing project id is written and restored as null by the readNullable and
            // writeNullable pair, so null is a valid value on both ends.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            // Element order is kept as written, and an empty list reads back as an empty list.
            val edgesToAdd = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            val edgesToDelete = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
            return RdEdgeChangesForProject(projectId, edgesToAdd, edgesToDelete)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEdgeChangesForProject) {
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            // Edges are written without a type id, so only RdDiagramEdge instances fit here and
            // read must use the same concrete marshaller.
            buffer.writeList(value.edgesToAdd) { v -> RdDiagramEdge.write(ctx, buffer, v) }
            buffer.writeList(value.edgesToDelete) { v -> RdDiagramEdge.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdEdgeChangesForProject

        if (projectId != other.projectId) return false
        // List equality compares elements in order using RdDiagramEdge.equals, so the same edges
        // in another order are unequal.
        if (edgesToAdd != other.edgesToAdd) return false
        if (edgesToDelete != other.edgesToDelete) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null projectId contributes 0, so with no project the result is 31*hash(edgesToAdd) +
        // hash(edgesToDelete).
        __r = __r*31 + (projectId?.hashCode() ?: 0)
        __r = __r*31 + edgesToAdd.hashCode()
        __r = __r*31 + edgesToDelete.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEdgeChangesForProject (")
        printer.indent {
            // A null projectId is printed through the same print extension as a present one, so no
            // separate branch is needed here.
            print("projectId = "); projectId.print(printer); println()
            print("edgesToAdd = "); edgesToAdd.print(printer); println()
            print("edgesToDelete = "); edgesToDelete.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
