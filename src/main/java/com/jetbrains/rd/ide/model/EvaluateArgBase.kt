/*
 * Abstract base for evaluation arguments that share an expression string; its companion rebuilds
 * subtypes the receiver does not recognize by reading the common expression and keeping the rest
 * of the payload as opaque bytes in EvaluateArgBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class EvaluateArgBase (
  expression: String
 ) : IPrintable {
  //companion
  
  companion object : IAbstractDeclaration<EvaluateArgBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): EvaluateArgBase  {
      val objectStartPosition = buffer.position
      val expression = buffer.readString()
      // size counts from objectStartPosition, so this length is what remains after the expression;
      // size 20 with a 12-byte expression leaves 8 bytes.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return EvaluateArgBase_Unknown(expression, unknownId, unknownBytes)
    }
    
    
  }
  //fields
  val expression: String = expression
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    super.print(printer)
  }
}
