/*
 * Represents an ActionModelWithId whose concrete subtype was not recognised, and keeps the
 * undecoded remainder of its payload as unknownBytes so it can be written back out. Equality,
 * hashing and printing use only actionId. The companion marshaller can write these instances, but
 * its read always throws, so instances have to be constructed directly rather than deserialized
 * here.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.NotImplementedError
import kotlin.reflect.KClass

class ActionModelWithId_Unknown(actionId: String, override val unknownId: RdId, val unknownBytes: ByteArray) : ActionModelWithId(actionId), IUnknownInstance {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class comparison means an ActionModelWithId of another subtype with the same actionId
    // never equals this one.
    if (other?.javaClass != javaClass) return false

    other as ActionModelWithId_Unknown

    if (actionId != other.actionId) return false

    return true
    
  }
  override fun hashCode(): Int {
    var __r = 0
    // Starting from zero, the result is simply actionId.hashCode(), matching equals, which ignores
    // unknownId and unknownBytes.
    __r = __r*31 + actionId.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("ActionModelWithId_Unknown (")
    printer.indent {
      print("actionId = "); actionId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
  val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<ActionModelWithId_Unknown> {
    override val _type: KClass<ActionModelWithId_Unknown> = ActionModelWithId_Unknown::class
    override val id: RdId get() = RdId(3084157579881239308L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModelWithId_Unknown  {
      // Every call fails, so this marshaller works in the write direction only.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModelWithId_Unknown)  {
      // actionId goes out first and the preserved bytes follow it unchanged, so the known field
      // comes before the undecoded tail.
      buffer.writeString(value.actionId)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
}
