/*
 * Wraps a list of editor action availability hints as a highlighter extension and carries it over
 * the rd protocol. The companion marshaller writes and reads the list one element at a time
 * through RdEditorActionAvailabilityHint. A value written by write therefore comes back from read
 * with the same hints in the same order. Equality and hashing depend only on hints, and print and
 * toString share one PrettyPrinter layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionsAvailabilityHintHighlighterExtension(
  val hints: List<RdEditorActionAvailabilityHint>
) : HighlighterExtension()  {
  
  //companion
  
  companion object : IMarshaller<ActionsAvailabilityHintHighlighterExtension> {
    override val _type: KClass<ActionsAvailabilityHintHighlighterExtension> = ActionsAvailabilityHintHighlighterExtension::class
    /**
     * Fixed identifier for this marshaller, which both peers must share so that values of this
     * type are matched.
     */
    override val id: RdId get() = RdId(8840003525709642506)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionsAvailabilityHintHighlighterExtension  {
      val hints = buffer.readList { RdEditorActionAvailabilityHint.read(ctx, buffer) }
      return ActionsAvailabilityHintHighlighterExtension(hints)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionsAvailabilityHintHighlighterExtension)  {
      buffer.writeList(value.hints) { v -> RdEditorActionAvailabilityHint.write(ctx, buffer, v) }
    }
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes instead of using an is check means a subclass instance never
    // equals this one.
    if (other == null || other::class != this::class) return false
    
    other as ActionsAvailabilityHintHighlighterExtension
    
    if (hints != other.hints) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // Starting from zero, the result is just hints.hashCode(), which is 1 for an empty list and
    // stays consistent with equals.
    __r = __r*31 + hints.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("ActionsAvailabilityHintHighlighterExtension (")
    printer.indent {
      print("hints = "); hints.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * A single-line printer lets toString reuse print's format.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
