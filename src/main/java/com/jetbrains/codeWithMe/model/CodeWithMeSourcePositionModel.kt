/*
 * Represents a source position that adds an RdFileId to the filename, line and offset kept by
 * SourcePositionBase. The companion is its marshaller: write emits filename, line and offset, then
 * fileId, and read takes them back in that same order. Because of this, the two methods must
 * change together. equals and hashCode cover all four fields, and toString reuses print with a
 * single-line printer.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeWithMeSourcePositionModel (
  val fileId : RdFileId,
  filename : String,
  line : Int,
  offset : Int
) : SourcePositionBase(filename, line, offset) {
  //companion
  
  companion object : IMarshaller<CodeWithMeSourcePositionModel> {
    override val _type: KClass<CodeWithMeSourcePositionModel> = CodeWithMeSourcePositionModel::class
    
    /**
     * The getter builds a new RdId from the same constant on each access, so the id never varies.
     */
    override val id: RdId get() = RdId(-6366620214127813497L)
    
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeSourcePositionModel  {
      // The buffer order (filename, line, offset, fileId) differs from the constructor order,
      // where fileId comes first. The values are read into locals and reordered only in the
      // constructor call.
      val filename = buffer.readString()
      val line = buffer.readInt()
      val offset = buffer.readInt()
      // fileId goes through ctx.serializers polymorphically with RdFileId as the declared type,
      // matching writePolymorphic in write.
      val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
      return CodeWithMeSourcePositionModel(fileId, filename, line, offset)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeSourcePositionModel)  {
      buffer.writeString(value.filename)
      buffer.writeInt(value.line)
      buffer.writeInt(value.offset)
      ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Requires exactly the same runtime class, so another SourcePositionBase type with equal
    // filename, line and offset never compares equal.
    if (other == null || other::class != this::class) return false
    
    other as CodeWithMeSourcePositionModel
    
    if (fileId != other.fileId) return false
    if (filename != other.filename) return false
    if (line != other.line) return false
    if (offset != other.offset) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Standard 31-multiplier fold in field order. For example, field hashes 1, 2, 3 and 4 give
    // ((1·31+2)·31+3)·31+4 = 31810. Larger values wrap around in Int arithmetic.
    var __r = 0
    __r = __r*31 + fileId.hashCode()
    __r = __r*31 + filename.hashCode()
    __r = __r*31 + line.hashCode()
    __r = __r*31 + offset.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("CodeWithMeSourcePositionModel (")
    printer.indent {
      print("fileId = "); fileId.print(printer); println()
      print("filename = "); filename.print(printer); println()
      print("line = "); line.print(printer); println()
      print("offset = "); offset.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): kotlin.String {
    // The printer is configured with singleLine(), so print's println calls produce a one-line
    // toString result.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
