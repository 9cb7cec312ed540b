/*
 * Gives one long node id, as an ActionTimestampModel subtype, a wire form, value equality and
 * printing. The companion marshaller reads and writes the id as one bare long with no header, so
 * read must take exactly the bytes write produced. Equality, hashing and printing all rest on that
 * single field, so two instances with the same node id are interchangeable as keys.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NavigationBarTimestampModel (
  val nodeId: Long
) : ActionTimestampModel() {
  //companion
  
  companion object : IMarshaller<NavigationBarTimestampModel> {
    override val _type: KClass<NavigationBarTimestampModel> = NavigationBarTimestampModel::class
    /**
     * The serializers use this fixed type id to choose this marshaller for polymorphic values, and
     * it must match the id the other side writes.
     */
    override val id: RdId get() = RdId(-685029544148148513L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NavigationBarTimestampModel  {
      val nodeId = buffer.readLong()
      return NavigationBarTimestampModel(nodeId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NavigationBarTimestampModel)  {
      buffer.writeLong(value.nodeId)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // An exact class match rather than an is-check, so an instance of any other class, a subclass
    // included, never equals this one.
    if (other == null || other::class != this::class) return false
    
    other as NavigationBarTimestampModel
    
    if (nodeId != other.nodeId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + nodeId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavigationBarTimestampModel (")
    printer.indent {
      print("nodeId = "); nodeId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
