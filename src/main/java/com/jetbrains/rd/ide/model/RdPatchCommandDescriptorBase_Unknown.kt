/*
 * Holds a descriptor of an unrecognized type as its id and raw bytes. Its marshaller only writes:
 * instances come from the base declaration's readUnknownInstance, and write emits the stored bytes
 * unchanged with nothing added by this code.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchCommandDescriptorBase_Unknown (
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdPatchCommandDescriptorBase(), IUnknownInstance {
  companion object : IMarshaller<RdPatchCommandDescriptorBase_Unknown> {
    override val _type: KClass<RdPatchCommandDescriptorBase_Unknown> = RdPatchCommandDescriptorBase_Unknown::class
    override val id: RdId get() = RdId(777720057032340499)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorBase_Unknown  {
      // Reading always throws, because only readUnknownInstance receives the payload size needed
      // to know how many bytes to take.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }


    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorBase_Unknown)  {
      buffer.writeByteArrayRaw(value.unknownBytes)
    }


  }
  /**
   * Equality ignores unknownId and unknownBytes, so any two instances of this class compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdPatchCommandDescriptorBase_Unknown

    return true
  }
  /**
   * A constant 0 keeps hashing consistent with equals, which treats all instances alike.
   */
  override fun hashCode(): Int {
    var __r = 0
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPatchCommandDescriptorBase_Unknown (")
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
