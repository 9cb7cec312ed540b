/*
 * Holds a pair of integer offsets as an immutable value and sends it through the companion
 * marshaller, which writes the start offset and then the end offset as two ints and reads them
 * back in that same order. Equality, hashing and pretty-printing all use both offsets.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTextRange (
  val startOffset: Int,
  val endOffset: Int
) : IPrintable {
  /**
   * read and write must keep the same field order, because the peer decodes purely by position;
   * swapping the order on only one side would turn a range 3..7 into 7..3.
   */
  companion object : IMarshaller<RdTextRange> {
    override val _type: KClass<RdTextRange> = RdTextRange::class
    @Suppress("UNCHECKED_CAST")
    override val id = RdId(552689074301505515L)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextRange = RdTextRange(
      buffer.readInt(),
      buffer.readInt()
    )

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextRange)  {
      buffer.writeInt(value.startOffset)
      buffer.writeInt(value.endOffset)
    }
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdTextRange

    if (startOffset != other.startOffset) return false
    if (endOffset != other.endOffset) return false

    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    // The hash folds the start offset and then the end offset with factor 31, so (1, 2) gives 1*31
    // + 2 = 33 while (2, 1) gives 2*31 + 1 = 63.
    __r = __r*31 + startOffset.hashCode()
    __r = __r*31 + endOffset.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTextRange (")
    printer.indent {
      print("startOffset = "); startOffset.print(printer); println()
      print("endOffset = "); endOffset.print(printer); println()
    }
    printer.print(")")
  }
}
