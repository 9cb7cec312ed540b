/*
 * Represents an edge whose concrete subtype the receiver does not recognize. It keeps the known
 * source and target nodes as ordinary fields and holds the rest of the payload as opaque bytes.
 * The companion marshaller only supports writing: it emits both nodes polymorphically and then the
 * stored bytes unchanged, so resending keeps the unrecognized data. Equality, hashing and printing
 * look only at source and target.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Represents unknown class RdDiagramEdgeBase subtype
 */
class RdDiagramEdgeBase_Unknown internal constructor(
  source: RdDiagramNodeBase,
  target: RdDiagramNodeBase,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdDiagramEdgeBase(source, target), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<RdDiagramEdgeBase_Unknown> {
    override val _type: KClass<RdDiagramEdgeBase_Unknown> = RdDiagramEdgeBase_Unknown::class
    override val id: RdId = RdId(-5282874483936605529)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramEdgeBase_Unknown  {
      // Construction is internal, so instances are built inside the module rather than read
      // through this marshaller.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramEdgeBase_Unknown)  {
      // The order is source, target, then the raw tail, which matches the order a reader of the
      // known edge fields expects.
      ctx.serializers.writePolymorphic(ctx, buffer, value.source)
      ctx.serializers.writePolymorphic(ctx, buffer, value.target)
      // The bytes are written raw, so they follow the known fields exactly as they were stored,
      // with nothing added.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The check compares runtime classes, so an instance of another RdDiagramEdgeBase subtype
    // never equals this one, even with the same nodes.
    if (other == null || other::class != this::class) return false
    
    other as RdDiagramEdgeBase_Unknown
    
    if (source != other.source) return false
    if (target != other.target) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // Combines the two node hashes in order; a source hash of 3 and a target hash of 5 give
    // (0*31+3)*31+5 = 98.
    __r = __r*31 + source.hashCode()
    __r = __r*31 + target.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdDiagramEdgeBase_Unknown (")
    printer.indent {
      print("source = "); source.print(printer); println()
      print("target = "); target.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * Renders the same structure as print, on a single line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
