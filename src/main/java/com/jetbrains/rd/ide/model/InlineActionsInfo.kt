/*
 * Immutable value pairing a list of action registrations with an optional search tag, plus its rd
 * marshaller. write emits the list with each element written polymorphically, then the tag wrapped
 * as nullable; read consumes them in the same order. equals and hashCode are written out field by
 * field and require an exact class match, and print renders both fields through a PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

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

data class InlineActionsInfo (
  val actions: List<ActionRegistrationModel>,
  val searchTag: String?
) : IPrintable {
  
  companion object : IMarshaller<InlineActionsInfo> {
    override val _type: KClass<InlineActionsInfo> = InlineActionsInfo::class
    
    override val id: RdId get() = RdId(-1662472085199192289L)
    
    /**
     * readPolymorphic is called with the ActionRegistrationModel marshaller, and its result is
     * stored as that type, hence the suppressed unchecked-cast warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineActionsInfo  {
      // Actions must be read before searchTag because write puts the list first; each element
      // keeps its concrete subtype through polymorphic reading.
      val actions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel) }
      val searchTag = buffer.readNullable { buffer.readString() }
      return InlineActionsInfo(actions, searchTag)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineActionsInfo)  {
      buffer.writeList(value.actions) {v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
      buffer.writeNullable(value.searchTag) { buffer.writeString(it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // A runtime class comparison rather than an is-check, so an object of any other class is never
    // equal even if its fields match.
    if (other == null || other::class != this::class) return false
    
    other as InlineActionsInfo
    
    if (actions != other.actions) return false
    if (searchTag != other.searchTag) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Same 31-multiplier scheme as a generated data-class hash; for example, actions hashing to h
    // with a null tag gives (0*31 + h)*31 + 0 = 31h.
    var __r = 0
    __r = __r*31 + actions.hashCode()
    __r = __r*31 + (searchTag?.hashCode() ?: 0)
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("InlineActionsInfo (")
    printer.indent {
      print("actions = "); actions.print(printer); println()
      print("searchTag = "); searchTag.print(printer); println()
    }
    printer.print(")")
  }
}
