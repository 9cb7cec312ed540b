/*
 * Holds the full caret set of an editor: a primary caret id and a list of carets. The marshaller
 * writes the id, then a length-prefixed list whose elements go through RdCaret's marshaller. The
 * RdCaretStateChange and RdCaretStateSnapshot marshallers embed this layout by calling read and
 * write directly, so changing its field order changes their encoding too. Equality and hashing
 * cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCaretState (
  val primaryCaretId: RdCaretId,
  val carets: List<RdCaret>
 ) : IPrintable {
  
  companion object : IMarshaller<RdCaretState> {
    override val _type: KClass<RdCaretState> = RdCaretState::class
    override val id: RdId get() = RdId(-1313835832931366317)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretState  {
      val primaryCaretId = RdCaretId.read(ctx, buffer)
      // readList is given the element reader as a lambda that reuses the outer context and buffer,
      // so each RdCaret is read inline after the list count.
      val carets = buffer.readList {RdCaret.read(ctx, buffer)}
      return RdCaretState(primaryCaretId, carets)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretState)  {
      RdCaretId.write(ctx, buffer, value.primaryCaretId)
      buffer.writeList(value.carets) { v -> RdCaret.write(ctx, buffer, v) }
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other === null || other::class != this::class) return false
    
    other as RdCaretState
    
    if (primaryCaretId != other.primaryCaretId) return false
    // List equality depends on order, so the same carets in a different order compare unequal,
    // while two empty lists compare equal.
    if (carets != other.carets) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + primaryCaretId.hashCode()
    __r = __r*31 + carets.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCaretState (")
    printer.indent {
      print("primaryCaretId = "); primaryCaretId.print(printer); println()
      print("carets = "); carets.print(printer); println()
    }
    printer.print(")")
  }
}
