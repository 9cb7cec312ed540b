/*
 * Describes one query that a message router received from a browser frame: router id, frame, query
 * id, request text and a persistent flag. The companion marshaller writes these as an int, the
 * frame through RdCefFrame's own marshaller, a long, a string and a boolean, and read takes them
 * back in that exact order. equals and hashCode cover all five fields, and print lists them one
 * per line inside an indented block.
 */
package com.jetbrains.rd.ide.model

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

data class RdCefQuery (
  val messageRouterId: Int,
  val frame: RdCefFrame,
  val queryId: Long,
  val request: String,
  val persistent: Boolean
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdCefQuery> {
    override val _type: KClass<RdCefQuery> = RdCefQuery::class
    
    override val id: RdId get() = RdId(17828211555136425)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefQuery  {
      val messageRouterId = buffer.readInt()
      // The frame is read mid-stream by RdCefFrame's marshaller, so it must consume exactly what
      // RdCefFrame.write produced, or queryId and every field after it would be read from the
      // wrong offset.
      val frame = RdCefFrame.read(ctx, buffer)
      val queryId = buffer.readLong()
      val request = buffer.readString()
      val persistent = buffer.readBool()
      return RdCefQuery(messageRouterId, frame, queryId, request, persistent)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefQuery)  {
      buffer.writeInt(value.messageRouterId)
      RdCefFrame.write(ctx, buffer, value.frame)
      buffer.writeLong(value.queryId)
      buffer.writeString(value.request)
      buffer.writeBool(value.persistent)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != javaClass) return false
    
    other as RdCefQuery
    
    if (messageRouterId != other.messageRouterId) return false
    // frame is compared with its own equals, so two queries match only when RdCefFrame considers
    // their frames equal.
    if (frame != other.frame) return false
    if (queryId != other.queryId) return false
    if (request != other.request) return false
    if (persistent != other.persistent) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + messageRouterId.hashCode()
    __r = __r*31 + frame.hashCode()
    __r = __r*31 + queryId.hashCode()
    __r = __r*31 + request.hashCode()
    __r = __r*31 + persistent.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCefQuery (")
    printer.indent {
      print("messageRouterId = "); messageRouterId.print(printer); println()
      print("frame = "); frame.print(printer); println()
      print("queryId = "); queryId.print(printer); println()
      print("request = "); request.print(printer); println()
      print("persistent = "); persistent.print(printer); println()
    }
    printer.print(")")
  }
}
