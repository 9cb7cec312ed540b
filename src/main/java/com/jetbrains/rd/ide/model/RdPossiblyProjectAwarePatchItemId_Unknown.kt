/*
 * Stands in for a subtype of RdPossiblyProjectAwarePatchItemId that this side cannot recognise,
 * keeping the known projectId alongside the unrecognised type id and the rest of its payload
 * bytes. The companion marshaller only writes such values: it emits the optional projectId through
 * the interning context and then appends the kept bytes, so the payload is passed on unchanged.
 * Equality, hashing and printing look only at projectId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * ### This class is used to prevent exceptions on deserialization of unknown subtypes in old versions of application.
 */
class RdPossiblyProjectAwarePatchItemId_Unknown (
  projectId: RdProjectId?,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdPossiblyProjectAwarePatchItemId(
  projectId
), IUnknownInstance {
  
  companion object : IMarshaller<RdPossiblyProjectAwarePatchItemId_Unknown> {
    override val _type: KClass<RdPossiblyProjectAwarePatchItemId_Unknown> = RdPossiblyProjectAwarePatchItemId_Unknown::class
    override val id: RdId get() = RdId(-320290240034401230)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPossiblyProjectAwarePatchItemId_Unknown  {
      // Instances come from the base type's unknown-instance path, not from this reader, so
      // reading here is refused.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPossiblyProjectAwarePatchItemId_Unknown)  {
      // The nullable projectId goes through the "Protocol" interning table rather than being
      // written inline.
      buffer.writeNullable(value.projectId) { ctx.writeInterned(buffer, it, "Protocol", RdProjectId.Companion::write) }
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdPossiblyProjectAwarePatchItemId_Unknown
    
    // unknownId and unknownBytes are not compared, so two unknown instances with the same
    // projectId are equal.
    if (projectId != other.projectId) return false
    
    return true
  }
  
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + (projectId?.hashCode() ?: 0)
    return __r
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPossiblyProjectAwarePatchItemId_Unknown (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
