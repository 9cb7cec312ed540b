/*
 * Serves as the shared base of diagram edges, holding source and target and printing them. Its
 * companion rebuilds edges whose subtype id this side cannot map. Such an edge keeps its two
 * decoded endpoints plus the undecoded rest of its payload, so the whole object can be written
 * back byte for byte.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An edge of a diagram, between two nodes.
 */
abstract class RdDiagramEdgeBase (
    val source: RdDiagramNodeBase,
    val target: RdDiagramNodeBase
) : IPrintable {
    companion object : IAbstractDeclaration<RdDiagramEdgeBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramEdgeBase {
            val objectStartPosition = buffer.position
            // Endpoints are read first and in source-then-target order, the same layout
            // RdDiagramEdge.write produces.
            val source = ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase)
            val target = ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase)
            // size counts the whole object from objectStartPosition, so what is left is the part
            // the endpoints did not use: with start 100, size 40 and position 124 after both
            // nodes, 16 bytes remain.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDiagramEdgeBase_Unknown(source, target, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramEdgeBase (")
        printer.indent {
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

