/*
 * Identifies a user focus position inside a splitter by the Side it is on, as one kind of
 * RdUserFocusNode. The companion marshaller writes and reads only that enum. Equality, hashing,
 * print and toString are all derived from it, and toString reuses print through a single-line
 * PrettyPrinter.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSplitterFocusNode (
  val side: Side
) : RdUserFocusNode() {
  
  companion object : IMarshaller<RdSplitterFocusNode> {
    override val _type: KClass<RdSplitterFocusNode> = RdSplitterFocusNode::class
    override val id: RdId get() = RdId(5712364765671477454L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSplitterFocusNode  {
      val side = buffer.readEnum<Side>()
      return RdSplitterFocusNode(side)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSplitterFocusNode)  {
      buffer.writeEnum(value.side)
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact classes means nodes of other RdUserFocusNode subclasses, such as
    // RdTabsFocusNode, never compare equal to this one.
    if (other == null || other::class != this::class) return false
    
    other as RdSplitterFocusNode
    
    if (side != other.side) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    // Because the hash starts from 0, the result is 0*31 + side.hashCode(), which is simply the
    // enum constant's hash.
    __r = __r*31 + side.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdSplitterFocusNode (")
    printer.indent {
      print("side = "); side.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
