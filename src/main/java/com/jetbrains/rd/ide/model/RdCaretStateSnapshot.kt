/*
 * Carries the complete caret state of one editor as a single value, passing both the state and the
 * editor id up to RdCaretStateSnapshotBase. Its marshaller writes the state first and the editor
 * id second, the reverse of RdCaretStateChange, so each class's read has to mirror its own write.
 * Equality, hashing and toString are written out here and use both inherited properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCaretStateSnapshot (
  state: RdCaretState,
  editorId: TextControlId
) : RdCaretStateSnapshotBase(state, editorId) {
  
  companion object : IMarshaller<RdCaretStateSnapshot> {
    override val _type: KClass<RdCaretStateSnapshot> = RdCaretStateSnapshot::class
    override val id: RdId get() = RdId(-6877095298304474825)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretStateSnapshot  {
      // The state is read before the editor id because write emits them in that order.
      val state = RdCaretState.read(ctx, buffer)
      val editorId = TextControlId.read(ctx, buffer)
      return RdCaretStateSnapshot(state, editorId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretStateSnapshot)  {
      RdCaretState.write(ctx, buffer, value.state)
      TextControlId.write(ctx, buffer, value.editorId)
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other === null || other::class != this::class) return false
    
    other as RdCaretStateSnapshot
    
    if (state != other.state) return false
    if (editorId != other.editorId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The hash folds the state and then the editor id with multiplier 31, the same two fields
    // equals checks, so equal snapshots hash alike.
    __r = __r*31 + state.hashCode()
    __r = __r*31 + editorId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCaretStateSnapshot (")
    printer.indent {
      print("state = "); state.print(printer); println()
      print("editorId = "); editorId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() : String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
