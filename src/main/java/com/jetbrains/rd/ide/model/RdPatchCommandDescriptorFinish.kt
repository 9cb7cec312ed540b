/*
 * A descriptor with no fields whose wire form is empty. read builds a new instance without
 * consuming any bytes, and write emits nothing. Equality, hashing and printing depend only on the
 * class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdPatchCommandDescriptorFinish : RdPatchCommandDescriptorBase() {
  companion object : IMarshaller<RdPatchCommandDescriptorFinish> {
    override val _type: KClass<RdPatchCommandDescriptorFinish> = RdPatchCommandDescriptorFinish::class
    override val id: RdId get() = RdId(-7327068463443739350)

    /**
     * No bytes are consumed, so the buffer position is unchanged after reading.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorFinish  {
      return RdPatchCommandDescriptorFinish(
      )
    }


    /**
     * An empty body mirrors read, which consumes nothing, keeping the two sides aligned.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorFinish)  {
    }


  }
  /**
   * Any two instances are equal, since there is no state to compare.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdPatchCommandDescriptorFinish

    return true
  }
  /**
   * Always 0, consistent with every instance being equal.
   */
  override fun hashCode(): Int {
    var __r = 0
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPatchCommandDescriptorFinish (")
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
