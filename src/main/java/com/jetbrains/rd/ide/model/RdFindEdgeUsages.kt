/*
 * Pairs a fully qualified name string with a diagram edge as an immutable value, serialized by its
 * companion marshaller. write puts the fqn string first and then delegates the edge to
 * RdDiagramEdge's marshaller. read consumes the two in that same order. print gives an indented
 * listing of both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindEdgeUsages (
    val fqn: String,
    val edge: RdDiagramEdge
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFindEdgeUsages> {
        override val _type: KClass<RdFindEdgeUsages> = RdFindEdgeUsages::class
        override val id: RdId get() = RdId(3719210524967904941L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindEdgeUsages  {
            val fqn = buffer.readString()
            // The edge bytes follow the string directly. Swapping this order in either read or
            // write would misparse the buffer.
            val edge = RdDiagramEdge.read(ctx, buffer)
            return RdFindEdgeUsages(fqn, edge)
        }
        
        /**
         * Neither field is nullable, so no presence flags are written. Both values are always
         * serialized.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindEdgeUsages)  {
            buffer.writeString(value.fqn)
            RdDiagramEdge.write(ctx, buffer, value.edge)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFindEdgeUsages (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            // The edge prints through its own IPrintable output, nested inside this block's
            // indentation.
            print("edge = "); edge.print(printer); println()
        }
        printer.print(")")
    }
}
