/*
 * Holds a failed query response as an error code plus an optional message, and marshals it as an
 * int followed by a message that may be absent. Because errorMessage is nullable, read first
 * consumes a boolean and reads a string only when it is true, while write hands the same choice to
 * writeNullable. equals, hashCode and print treat a null message as a value of its own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefQueryFailure (
  val errorCode: Int,
  val errorMessage: String?
) : RdCefQueryResponse()
{
  //companion
  
  companion object : IMarshaller<RdCefQueryFailure> {
    override val _type: KClass<RdCefQueryFailure> = RdCefQueryFailure::class
    
    override val id: RdId get() = RdId(8998371672401286561)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefQueryFailure  {
      val errorCode = buffer.readInt()
      // When the flag is false, no string is read and errorMessage stays null, so the next read
      // starts right after the flag.
      val errorMessage = if (buffer.readBoolean()) buffer.readString() else null
      return RdCefQueryFailure(errorCode, errorMessage)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefQueryFailure)  {
      buffer.writeInt(value.errorCode)
      buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != javaClass) return false
    
    other as RdCefQueryFailure
    
    if (errorCode != other.errorCode) return false
    if (errorMessage != other.errorMessage) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + errorCode.hashCode()
    // A null message adds 0, so errorCode 5 with no message hashes to 0*31 + 5 = 5, then 5*31 + 0
    // = 155.
    __r = __r*31 + if (errorMessage != null) errorMessage.hashCode() else 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCefQueryFailure (")
    printer.indent {
      print("errorCode = "); errorCode.print(printer); println()
      print("errorMessage = "); errorMessage.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
