/*
 * Identifies a user focus position by the name of a tab, as another kind of RdUserFocusNode. Its
 * marshaller writes and reads only tabName, and equality, hashing, print and toString are all
 * derived from that one string.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTabsFocusNode (
  val tabName: String
) : RdUserFocusNode() {
  
  companion object : IMarshaller<RdTabsFocusNode> {
    override val _type: KClass<RdTabsFocusNode> = RdTabsFocusNode::class
    override val id: RdId get() = RdId(-1561633571002075273L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTabsFocusNode  {
      val tabName = buffer.readString()
      return RdTabsFocusNode(tabName)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTabsFocusNode)  {
      buffer.writeString(value.tabName)
    }
    
    
  }
  /**
   * Two nodes are equal only when both are exactly RdTabsFocusNode and their tabName strings match
   * character for character, so names that differ only in case are unequal.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdTabsFocusNode
    
    if (tabName != other.tabName) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    // With a single field the result is tabName.hashCode(), since the starting 0 multiplied by 31
    // adds nothing.
    __r = __r*31 + tabName.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTabsFocusNode (")
    printer.indent {
      print("tabName = "); tabName.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // Reuses print with a single-line printer, so toString and print always show the same content.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
