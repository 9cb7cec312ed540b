/*
 * Wraps an optional file editor id as an action timestamp for the status bar and serializes it as
 * a nullable RdFileEditorId. read and write go through RdFileEditorId's own marshaller, not a
 * polymorphic one. Equality, hashing and printing depend only on this one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Timestamp payload for the status bar: the file editor the status bar was showing, if any.
 */
class StatusBarTimestampModel (
  val fileEditorId: RdFileEditorId?
) : ActionTimestampModel() {
  //companion
  
  companion object : IMarshaller<StatusBarTimestampModel> {
    override val _type: KClass<StatusBarTimestampModel> = StatusBarTimestampModel::class
    override val id: RdId get() = RdId(-3129811626946542530L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StatusBarTimestampModel  {
      // A null id is read back as null because readNullable mirrors the marker that writeNullable
      // puts before the value.
      val fileEditorId = buffer.readNullable { RdFileEditorId.read(ctx, buffer) }
      return StatusBarTimestampModel(fileEditorId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StatusBarTimestampModel)  {
      buffer.writeNullable(value.fileEditorId) { RdFileEditorId.write(ctx, buffer, it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Only the exact same class is equal, so a different ActionTimestampModel subtype with an
    // equal id still compares false.
    if (other == null || other::class != this::class) return false
    
    other as StatusBarTimestampModel
    
    if (fileEditorId != other.fileEditorId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // A null id hashes to 0. Otherwise the result is just the id's hash, since 0*31 adds nothing.
    __r = __r*31 + if (fileEditorId != null) fileEditorId.hashCode() else 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("StatusBarTimestampModel (")
    printer.indent {
      print("fileEditorId = "); fileEditorId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
