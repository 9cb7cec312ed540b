/*
 * Identifies a caret by a flag and a number, and serializes it as a boolean followed by a 64-bit
 * long through the companion marshaller. Equality, hashing and pretty printing all use both
 * fields, so two ids match only when the flag and the number both match.
 */
package com.jetbrains.rd.ide.model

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

data class RdCaretId (
  val isClient: Boolean,
  val number: Long
 ) : IPrintable {
  
  companion object : IMarshaller<RdCaretId> {
    override val _type: KClass<RdCaretId> = RdCaretId::class
    override val id: RdId get() = RdId(575103495712409)
    
    /**
     * Fields are read in the order write emits them, flag first and then number; changing the
     * order on one side alone would misread every later byte in the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretId  {
      val isClient = buffer.readBool()
      val number = buffer.readLong()
      return RdCaretId(isClient, number)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretId)  {
      buffer.writeBool(value.isClient)
      buffer.writeLong(value.number)
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other === null || other::class != this::class) return false
    
    other as RdCaretId
    
    if (isClient != other.isClient) return false
    if (number != other.number) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Fields are folded with multiplier 31. For example, isClient true (hash 1231) and number 5
    // (hash 5) give 0*31+1231 = 1231, then 1231*31+5 = 38166.
    __r = __r*31 + isClient.hashCode()
    __r = __r*31 + number.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCaretId (")
    printer.indent {
      print("isClient = "); isClient.print(printer); println()
      print("number = "); number.print(printer); println()
    }
    printer.print(")")
  }
}
