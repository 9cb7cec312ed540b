/*
 * Describes one file-system entry, with its name, full path and directory flag, as a value sent
 * over an rd protocol connection. The companion writes the three fields into a buffer and reads
 * them back in the same order. Equals, hashCode and print give value comparison and a debug dump.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RemoteControlFsEntry (
  val name: String,
  val fullPath: String,
  val isDirectory: Boolean
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RemoteControlFsEntry> {
    override val _type: KClass<RemoteControlFsEntry> = RemoteControlFsEntry::class
    
    /**
     * Declared as a getter, so a new RdId around the same constant is built on every access.
     */
    override val id: RdId get() = RdId(1860400397705421345L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlFsEntry  {
      // Two strings then a bool, in the same order write uses. Because both leading fields are
      // strings, swapping name and fullPath on only one side would exchange them silently rather
      // than fail.
      val name = buffer.readString()
      val fullPath = buffer.readString()
      val isDirectory = buffer.readBool()
      return RemoteControlFsEntry(name, fullPath, isDirectory)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlFsEntry)  {
      buffer.writeString(value.name)
      buffer.writeString(value.fullPath)
      buffer.writeBool(value.isDirectory)
    }
    
    
  }
  //equals
  override fun equals(other: Any?) : Boolean  {
    if (this === other) return true
    // A null, or an object of another runtime class, is never equal.
    if (other == null || other::class != this::class) return false
    
    other as RemoteControlFsEntry
    
    if (name != other.name) return false
    if (fullPath != other.fullPath) return false
    if (isDirectory != other.isDirectory) return false
    
    return true
  }
  //hash code trait
  override fun hashCode() : Int  {
    // Example: name "a", fullPath "a" and isDirectory true hash to 97, then 97*31+97=3104, then
    // 3104*31+1231=97455.
    var __r = 0
    __r = __r*31 + name.hashCode()
    __r = __r*31 + fullPath.hashCode()
    __r = __r*31 + isDirectory.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RemoteControlFsEntry (")
    printer.indent {
      print("name = "); name.print(printer); println()
      print("fullPath = "); fullPath.print(printer); println()
      print("isDirectory = "); isDirectory.print(printer); println()
    }
    // The closing parenthesis is printed with no trailing newline.
    printer.print(")")
  }
}
