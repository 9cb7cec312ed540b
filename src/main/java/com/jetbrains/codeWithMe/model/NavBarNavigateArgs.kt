/*
 * Pairs a node id with a focus flag as an immutable value sent over the protocol. The companion
 * marshaller writes the long, then the boolean, and reads them back in the same order. equals,
 * hashCode and print cover the same two fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NavBarNavigateArgs (
  val nodeId: Long,
  val requestFocus: Boolean
) : IPrintable {
  //companion
  
  companion object : IMarshaller<NavBarNavigateArgs> {
    override val _type: KClass<NavBarNavigateArgs> = NavBarNavigateArgs::class
    override val id: RdId get() = RdId(4871691413396338545L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NavBarNavigateArgs  {
      val nodeId = buffer.readLong()
      val requestFocus = buffer.readBool()
      return NavBarNavigateArgs(nodeId, requestFocus)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NavBarNavigateArgs)  {
      buffer.writeLong(value.nodeId)
      buffer.writeBool(value.requestFocus)
    }
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    
    other as NavBarNavigateArgs
    
    if (nodeId != other.nodeId) return false
    if (requestFocus != other.requestFocus) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Example: nodeId 1 and requestFocus true give Long.hashCode 1 and Boolean.hashCode 1231, so
    // __r goes from 0 to 1, then to 1*31+1231 = 1262.
    var __r = 0
    __r = __r*31 + nodeId.hashCode()
    __r = __r*31 + requestFocus.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavBarNavigateArgs (")
    // Inside indent each field line is written at the deeper indentation, so the output is the
    // header line, one line per field, then the closing parenthesis.
    printer.indent {
      print("nodeId = "); nodeId.print(printer); println()
      print("requestFocus = "); requestFocus.print(printer); println()
    }
    printer.print(")")
  }
}
