/*
 * Carries a network interface string and a port across the rd protocol as a printable value. The
 * companion marshaller writes the interface string and then the port int, and reads them back in
 * the same order to rebuild the value. Equality, hashing and pretty printing all use exactly these
 * two fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSocketAddress (
  val networkInterface: String,
  val port: Int
) : IPrintable {
  
  companion object : IMarshaller<RdSocketAddress> {
    override val _type: KClass<RdSocketAddress> = RdSocketAddress::class
    override val id: RdId get() = RdId(-1992943020420640932L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSocketAddress  {
      val networkInterface = buffer.readString()
      val port = buffer.readInt()
      return RdSocketAddress(networkInterface, port)
    }
    
    /**
     * Must mirror read: swapping these two writes would desynchronize the reader, which expects
     * the string first.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSocketAddress)  {
      buffer.writeString(value.networkInterface)
      buffer.writeInt(value.port)
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact-class check rejects any other type before the cast below.
    if (other == null || other::class != this::class) return false
    
    other as RdSocketAddress
    
    if (networkInterface != other.networkInterface) return false
    if (port != other.port) return false
    
    return true
  }
  override fun hashCode(): Int  {
    // Fields are combined as 31*h + port, where h is the interface string's hash. For example, h =
    // 1 and port 8080 give 31 + 8080 = 8111.
    var __r = 0
    __r = __r*31 + networkInterface.hashCode()
    __r = __r*31 + port.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdSocketAddress (")
    printer.indent {
      print("networkInterface = "); networkInterface.print(printer); println()
      print("port = "); port.print(printer); println()
    }
    printer.print(")")
  }
}
