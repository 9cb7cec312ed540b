/*
 * Describes one caret transition in an editor as an old and a new RdCaretState, plus the editor's
 * TextControlId held by the base class. The marshaller writes the editor id before both states,
 * even though the constructor takes it last, and read must consume the fields in that same order.
 * As a plain class it supplies its own equals, hashCode and toString, all covering the two states
 * and the inherited editor id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCaretStateChange (
  val oldState: RdCaretState,
  val newState: RdCaretState,
  editorId: TextControlId
) : RdSelectionChangeBase(editorId) {
  
  companion object : IMarshaller<RdCaretStateChange> {
    override val _type: KClass<RdCaretStateChange> = RdCaretStateChange::class
    override val id: RdId get() = RdId(-5132318172137652253)
    
    /**
     * The editor id comes first in the buffer, then the states, old before new, matching write.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateChange  {
      val editorId = TextControlId.read(ctx, buffer)
      val oldState = RdCaretState.read(ctx, buffer)
      val newState = RdCaretState.read(ctx, buffer)
      return RdCaretStateChange(oldState, newState, editorId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateChange)  {
      TextControlId.write(ctx, buffer, value.editorId)
      RdCaretState.write(ctx, buffer, value.oldState)
      RdCaretState.write(ctx, buffer, value.newState)
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other === null || other::class != this::class) return false
    
    other as RdCaretStateChange
    
    if (oldState != other.oldState) return false
    if (newState != other.newState) return false
    // editorId is inherited from RdSelectionChangeBase and is compared as well, so the same pair
    // of states in two different editors is unequal.
    if (editorId != other.editorId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + oldState.hashCode()
    __r = __r*31 + newState.hashCode()
    __r = __r*31 + editorId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCaretStateChange (")
    printer.indent {
      print("oldState = "); oldState.print(printer); println()
      print("newState = "); newState.print(printer); println()
      print("editorId = "); editorId.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * Builds the string from print through a single-line PrettyPrinter, so the nested indented
   * layout collapses to one line.
   */
  override fun toString() : String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
