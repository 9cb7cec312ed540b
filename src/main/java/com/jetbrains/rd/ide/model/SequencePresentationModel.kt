/*
 * Represents an inlay presentation built from an ordered list of child presentations, and supplies
 * the marshaller that carries it across the protocol. Reading and writing both go through the
 * companion. Each child is written polymorphically, so its concrete subtype survives the round
 * trip, and children are read back in the order they were written. Equality, hashing and printing
 * all rest on the single presentations list.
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

class SequencePresentationModel(val presentations: List<InlayPresentationModel>) : InlayPresentationModel() {
  //companion
  
  companion object : IMarshaller<SequencePresentationModel> {
    override val _type: KClass<SequencePresentationModel> = SequencePresentationModel::class
    
    override val id: RdId get() = RdId(-3217572543379596901L)
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SequencePresentationModel  {
      // Each element is read with its own type header, so the list may mix different
      // InlayPresentationModel subtypes. An empty list reads back as empty.
      val presentations = buffer.readList { ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel) }
      return SequencePresentationModel(presentations)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SequencePresentationModel)  {
      buffer.writeList(value.presentations) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
    }
    
    
  }
  //equals trivial
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Compares exact runtime classes, so a subclass instance never equals a plain
    // SequencePresentationModel, even when both hold the same list.
    if (other == null || other::class != this::class) return false
    
    other as SequencePresentationModel
    
    if (presentations != other.presentations) return false
    
    return true
  }
  //hash code trivial
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + presentations.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("SequencePresentationModel (")
    printer.indent {
      print("presentations = "); presentations.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
