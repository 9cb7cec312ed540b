/*
 * Holds an EvaluateArgBase subtype whose id the receiver does not know, so it can be passed on
 * unchanged: the expression is kept as a field, everything after it as raw bytes, and unknownId
 * keeps the original type id. Instances come from EvaluateArgBase.readUnknownInstance, which is
 * why reading through this marshaller throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class EvaluateArgBase_Unknown internal constructor (
  expression: String,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
 ) : EvaluateArgBase(expression), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<EvaluateArgBase_Unknown> {
    override val _type: KClass<EvaluateArgBase_Unknown> = EvaluateArgBase_Unknown::class
    override val id: RdId get() = RdId(-5402068517158181178)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EvaluateArgBase_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EvaluateArgBase_Unknown)  {
      buffer.writeString(value.expression)
      // Writing the expression and then the raw bytes reproduces the original payload layout, so a
      // peer that knows the real type can still decode it.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as EvaluateArgBase_Unknown
    
    // Equality and hashing use only expression, so instances with different unknownId or
    // unknownBytes still compare equal.
    if (expression != other.expression) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + expression.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("EvaluateArgBase_Unknown (")
    printer.indent {
      print("expression = "); expression.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
