/*
 * Holds a terminal snapshot (cursor position, optional scrollback lines and visible lines) and
 * carries it across the rd protocol through its companion marshaller. The marshaller writes the
 * fields in one fixed order and reads them back in that same order. Equality, hashing and
 * pretty-printing each cover all four fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeTerminalScreenState (
  val cursorX: Int,
  val cursorY: Int,
  val historyLines: List<BeTerminalLine>?,
  val screenLines: List<BeTerminalLine>
) : IPrintable {
  //companion
  
  companion object : IMarshaller<BeTerminalScreenState> {
    override val _type: KClass<BeTerminalScreenState> = BeTerminalScreenState::class
    /**
     * A new RdId is built from the same constant on every access.
     */
    override val id: RdId get() = RdId(4896670118802483155)
    
    /**
     * Must mirror write field for field; reading in any other order would misalign the buffer for
     * every later value.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalScreenState  {
      val cursorX = buffer.readInt()
      val cursorY = buffer.readInt()
      // readNullable keeps a missing history (null) distinct from an empty list.
      val historyLines = buffer.readNullable { buffer.readList { BeTerminalLine.read(ctx, buffer) } }
      val screenLines = buffer.readList { BeTerminalLine.read(ctx, buffer) }
      return BeTerminalScreenState(cursorX, cursorY, historyLines, screenLines)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalScreenState)  {
      buffer.writeInt(value.cursorX)
      buffer.writeInt(value.cursorY)
      buffer.writeNullable(value.historyLines) { buffer.writeList(it) { v -> BeTerminalLine.write(ctx, buffer, v) } }
      buffer.writeList(value.screenLines) { v -> BeTerminalLine.write(ctx, buffer, v) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Requires the exact same runtime class, so a subclass instance never compares equal.
    if (other == null || other::class != this::class) return false
    
    other as BeTerminalScreenState
    
    if (cursorX != other.cursorX) return false
    if (cursorY != other.cursorY) return false
    if (historyLines != other.historyLines) return false
    if (screenLines != other.screenLines) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + cursorX.hashCode()
    __r = __r*31 + cursorY.hashCode()
    // A null history adds 0. For cursor (1,2), null history and empty screen lines (hash 1): 1 →
    // 33 → 1023 → 31714.
    __r = __r*31 + if (historyLines != null) historyLines.hashCode() else 0
    __r = __r*31 + screenLines.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Prints each field on its own indented line, with null history printed as is.
    printer.println("BeTerminalScreenState (")
    printer.indent {
      print("cursorX = "); cursorX.print(printer); println()
      print("cursorY = "); cursorY.print(printer); println()
      print("historyLines = "); historyLines.print(printer); println()
      print("screenLines = "); screenLines.print(printer); println()
    }
    printer.print(")")
  }
}
