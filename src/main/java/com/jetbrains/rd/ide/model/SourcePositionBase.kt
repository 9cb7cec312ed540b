/*
 * Holds an immutable position in a file as a filename, a line and an offset, and stays open so
 * that subtypes can extend it. The companion marshaller writes the string and then the two ints,
 * and read takes them back in the same order. As an abstract declaration it can also rebuild a
 * subtype that this side does not recognise, keeping that subtype's extra bytes in a
 * SourcePositionBase_Unknown. Equality and hash use the three fields and require identical runtime
 * classes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class SourcePositionBase (
  val filename: String,
  val line: Int,
  val offset: Int
) : IPrintable {
  //companion
  
  companion object : IMarshaller<SourcePositionBase>, IAbstractDeclaration<SourcePositionBase> {
    override val _type: KClass<SourcePositionBase> = SourcePositionBase::class
    override val id: RdId = RdId(-972511967820791608)
    
    @Suppress("DuplicatedCode")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionBase {
      val filename = buffer.readString()
      val line = buffer.readInt()
      val offset = buffer.readInt()
      return SourcePositionBase(filename, line, offset)
    }
    
    @Suppress("DuplicatedCode")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionBase) {
      buffer.writeString(value.filename)
      buffer.writeInt(value.line)
      buffer.writeInt(value.offset)
    }
    
    /**
     * size is the object's total length from where its fields begin. For example, with a start at
     * 100, a size of 30 and the known fields ending at 120, the remaining 10 bytes are copied raw.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SourcePositionBase {
      val objectStartPosition = buffer.position
      val filename = buffer.readString()
      val line = buffer.readInt()
      val offset = buffer.readInt()
      // whatever the known fields did not consume belongs to the unknown subtype
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return SourcePositionBase_Unknown(filename, line, offset, unknownId, unknownBytes)
    }
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because runtime classes are compared, a base instance never equals a subclass instance that
    // has the same fields.
    if (other == null || other::class != this::class) return false
    
    other as SourcePositionBase
    
    if (filename != other.filename) return false
    if (line != other.line) return false
    if (offset != other.offset) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + filename.hashCode()
    __r = __r*31 + line.hashCode()
    __r = __r*31 + offset.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("SourcePositionBase (")
    printer.indent {
      print("filename = "); filename.print(printer); println()
      print("line = "); line.print(printer); println()
      print("offset = "); offset.print(printer); println()
    }
    printer.print(")")
  }
}
