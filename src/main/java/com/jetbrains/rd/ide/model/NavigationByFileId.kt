/*
 * Describes a navigation target as a polymorphic file id plus an integer offset within a project,
 * with a marshaller, value equality and pretty printing. On the wire the project id comes first,
 * then the file id written polymorphically so its concrete subtype travels with it, then the
 * offset as an int. Read follows the same order and rearranges the values only when it calls the
 * constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NavigationByFileId (
  val fileId: RdFileId,
  val offset: Int,
  projectId: RdProjectId
) : Navigation(projectId) {
  //companion
  
  companion object : IMarshaller<NavigationByFileId> {
    override val _type: KClass<NavigationByFileId> = NavigationByFileId::class
    override val id: RdId get() = RdId(-2592397702760578411L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NavigationByFileId  {
      val projectId = RdProjectId.read(ctx, buffer)
      // A polymorphic read lets any RdFileId subtype arrive here, provided its marshaller is
      // registered in ctx.serializers.
      val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
      val offset = buffer.readInt()
      return NavigationByFileId(fileId, offset, projectId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NavigationByFileId)  {
      // The project id goes first to match read here and the base readUnknownInstance, which reads
      // it before taking the rest as raw bytes.
      RdProjectId.write(ctx, buffer, value.projectId)
      ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
      buffer.writeInt(value.offset)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as NavigationByFileId
    
    if (fileId != other.fileId) return false
    if (offset != other.offset) return false
    if (projectId != other.projectId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The hash uses a 31 multiplier over the same three fields that equals compares, so equal
    // objects always get equal hashes.
    __r = __r*31 + fileId.hashCode()
    __r = __r*31 + offset.hashCode()
    __r = __r*31 + projectId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavigationByFileId (")
    printer.indent {
      print("fileId = "); fileId.print(printer); println()
      print("offset = "); offset.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
