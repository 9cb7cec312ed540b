/*
 * Describes a navigation target as a file path string and an integer offset within a project, with
 * a marshaller, value equality and pretty printing. It follows the file-id variant, but the path
 * goes on the wire as a plain string, so no subtype information travels with it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NavigationByPath (
  val pathToFile: String,
  val offset: Int,
  projectId: RdProjectId
) : Navigation(projectId) {
  //companion
  
  companion object : IMarshaller<NavigationByPath> {
    override val _type: KClass<NavigationByPath> = NavigationByPath::class
    override val id: RdId get() = RdId(7541080149079471747L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NavigationByPath  {
      // Fields are read in the order write emits them, project id first, so a reader that only
      // knows Navigation can still recover the project id.
      val projectId = RdProjectId.read(ctx, buffer)
      val pathToFile = buffer.readString()
      val offset = buffer.readInt()
      return NavigationByPath(pathToFile, offset, projectId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NavigationByPath)  {
      RdProjectId.write(ctx, buffer, value.projectId)
      buffer.writeString(value.pathToFile)
      buffer.writeInt(value.offset)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as NavigationByPath
    
    if (pathToFile != other.pathToFile) return false
    if (offset != other.offset) return false
    // projectId is compared even though it lives in the base class, so two targets that differ
    // only in project are unequal.
    if (projectId != other.projectId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + pathToFile.hashCode()
    __r = __r*31 + offset.hashCode()
    __r = __r*31 + projectId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavigationByPath (")
    printer.indent {
      print("pathToFile = "); pathToFile.print(printer); println()
      print("offset = "); offset.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * The single-line printer collapses the multi-line layout of print onto one line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
