/*
 * Represents a source position whose concrete subtype cannot be decoded here: it keeps the base
 * fields together with the subtype's id and its undecoded bytes. Instances are created by
 * SourcePositionBase.readUnknownInstance, because this marshaller's read always throws. write
 * emits the base fields in the base order and then the stored bytes unchanged, so the payload is
 * passed on as it was received.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SourcePositionBase_Unknown (
  filename: String,
  line: Int,
  offset: Int,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : SourcePositionBase(
  filename,
  line,
  offset
), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<SourcePositionBase_Unknown> {
    override val _type: KClass<SourcePositionBase_Unknown> = SourcePositionBase_Unknown::class
    override val id: RdId = RdId(-4637365278643166285)
    
    @Suppress("DuplicatedCode")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionBase_Unknown {
      // Every call throws, because an unknown instance needs the object size that only
      // readUnknownInstance receives.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    @Suppress("DuplicatedCode")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionBase_Unknown) {
      buffer.writeString(value.filename)
      buffer.writeInt(value.line)
      buffer.writeInt(value.offset)
      // The bytes are written raw with no length prefix, in the same way readUnknownInstance took
      // them.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because exact classes are compared, this instance never equals a plain SourcePositionBase
    // that has the same fields.
    if (other == null || other::class != this::class) return false
    
    other as SourcePositionBase_Unknown
    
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
    printer.println("SourcePositionBase_Unknown (")
    printer.indent {
      print("filename = "); filename.print(printer); println()
      print("line = "); line.print(printer); println()
      print("offset = "); offset.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The single-line printer turns the multi-line print layout into one line of text.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
