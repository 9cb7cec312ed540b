/*
 * Holds a width and a height as an InlayPresentationModel subtype. Its marshaller writes the two
 * ints width first, and read takes them back in that order. Equality, hash and printing cover both
 * fields, and equality requires an identical runtime class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SpacePresentationModel (
  val width: Int,
  val height: Int
) : InlayPresentationModel() {
  //companion
  
  companion object : IMarshaller<SpacePresentationModel> {
    override val _type: KClass<SpacePresentationModel> = SpacePresentationModel::class
    /**
     * This RdId is the key under which this marshaller is known for the type.
     */
    override val id: RdId = RdId(5575992419201659836)
    
    @Suppress("DuplicatedCode")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SpacePresentationModel {
      // The read order must match write: width first, then height.
      val width = buffer.readInt()
      val height = buffer.readInt()
      return SpacePresentationModel(width, height)
    }
    
    @Suppress("DuplicatedCode")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SpacePresentationModel) {
      buffer.writeInt(value.width)
      buffer.writeInt(value.height)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because runtime classes are compared, this model never equals another InlayPresentationModel
    // subtype.
    if (other == null || other::class != this::class) return false
    
    other as SpacePresentationModel
    
    if (width != other.width) return false
    if (height != other.height) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // For example, width 10 and height 20 give 10*31+20 = 330, and swapping the two values gives
    // 20*31+10 = 630.
    __r = __r*31 + width.hashCode()
    __r = __r*31 + height.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("SpacePresentationModel (")
    printer.indent {
      print("width = "); width.print(printer); println()
      print("height = "); height.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The single-line printer turns the multi-line print layout into one line of text.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
