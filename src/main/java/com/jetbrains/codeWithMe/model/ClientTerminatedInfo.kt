/*
 * Holds a client id and a termination reason as one immutable value sent over the rd protocol. The
 * companion marshaller writes clientId and then reason, and it reads them back in that same order.
 * equals and hashCode are built from both fields, and print writes an indented, nested form for
 * diagnostics.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClientTerminatedInfo (
  val clientId: String,
  val reason: ClientTerminationReason
) : IPrintable {
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("ClientTerminatedInfo (")
    printer.indent {
      print("clientId = "); clientId.print(printer); println()
      print("reason = "); reason.print(printer); println()
    }
    printer.print(")")
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Checks the exact runtime class, so an object of any other class is never equal to this one.
    if (other == null || other::class != this::class) return false
    
    other as ClientTerminatedInfo
    
    if (clientId != other.clientId) return false
    if (reason != other.reason) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The result is clientId.hashCode()*31 + reason.hashCode(); for example, hashes 5 and 2 give
    // 5*31+2 = 157.
    __r = __r*31 + clientId.hashCode()
    __r = __r*31 + reason.hashCode()
    return __r
  }
  companion object : IMarshaller<ClientTerminatedInfo> {
    override val _type: KClass<ClientTerminatedInfo> = ClientTerminatedInfo::class
    
    /**
     * A fixed type id that the serialization framework uses to find this marshaller; the getter
     * builds a new RdId on each access.
     */
    override val id: RdId get() = RdId(-8606730287622698289)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClientTerminatedInfo  {
      val clientId = buffer.readString()
      // The enum must be read after the string, as write stores it; a different order would
      // misread the buffer.
      val reason = buffer.readEnum<ClientTerminationReason>()
      return ClientTerminatedInfo(clientId, reason)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClientTerminatedInfo)  {
      buffer.writeString(value.clientId)
      buffer.writeEnum(value.reason)
    }
    
    
  }
}
