/*
 * Keeps an RdPossiblyProjectAware value whose concrete subtype is not known here, holding the
 * nullable projectId, the unrecognised type id and the rest of the payload bytes. Its marshaller
 * can only write: it puts back the projectId inline and then the stored bytes, so the value is
 * passed on as it arrived. Equality, hashing and printing depend on projectId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * ### This class is used to prevent exceptions on deserialization of unknown subtypes in old versions of application.
 */
class RdPossiblyProjectAware_Unknown (
  projectId: RdProjectId?,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdPossiblyProjectAware(
  projectId
), IUnknownInstance {
  
  companion object : IMarshaller<RdPossiblyProjectAware_Unknown> {
    override val _type: KClass<RdPossiblyProjectAware_Unknown> = RdPossiblyProjectAware_Unknown::class
    override val id: RdId get() = RdId(-3489346046383918566)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPossiblyProjectAware_Unknown  {
      // Reading is refused; instances are built by the unknown-instance path that captured the
      // bytes.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPossiblyProjectAware_Unknown)  {
      // Written inline via RdProjectId.write with no interning, while null is handled by
      // writeNullable.
      buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdPossiblyProjectAware_Unknown
    
    if (projectId != other.projectId) return false
    
    return true
  }
  
  override fun hashCode(): Int  {
    var __r = 0
    // Only projectId feeds the hash, matching equals, and a null projectId adds 0.
    __r = __r*31 + (projectId?.hashCode() ?: 0)
    return __r
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPossiblyProjectAware_Unknown (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
