/*
 * Defines a user-focus node value that carries one flag, isCommandEditor. Its companion marshaller
 * writes and reads just that boolean, equality and hashing depend only on it, and toString reuses
 * the pretty printer in single-line form.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdConsoleFocusNode(
  val isCommandEditor: Boolean
) : RdUserFocusNode() {
  //companion
  
  companion object : IMarshaller<RdConsoleFocusNode> {
    override val _type: KClass<RdConsoleFocusNode> = RdConsoleFocusNode::class
    override val id: RdId get() = RdId(9135519323940537128L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdConsoleFocusNode  {
      val isCommandEditor = buffer.readBool()
      return RdConsoleFocusNode(isCommandEditor)
    }
    
    /**
     * Only the boolean goes into the buffer, so read rebuilds the node from that single value;
     * write stores nothing else for the node.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdConsoleFocusNode)  {
      buffer.writeBool(value.isCommandEditor)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact-class check means an instance of any other class never equals this one, even a
    // subclass.
    if (other == null || other::class != this::class) return false
    
    other as RdConsoleFocusNode
    
    if (isCommandEditor != other.isCommandEditor) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // The hash derives from the same single field that equals compares, so equal nodes get equal
    // hashes.
    var __r = isCommandEditor.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdConsoleFocusNode (")
    printer.indent {
      print("isCommandEditor = "); isCommandEditor.print(printer); println()
    }
    printer.print(")")
  }
  //toString
  override fun toString(): String  {
    // Reuses print with a single-line printer, giving the same text without line breaks.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
