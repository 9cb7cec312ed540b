/*
 * Carries a provider id together with a document position across the rd protocol, and lets the
 * value be compared, hashed and pretty-printed. The companion marshaller writes the int id first
 * and then hands the position to DocumentPositionInfo's own marshaller, and read consumes the same
 * two fields in that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DoProviderActionData (
  val providerId: Int,
  val annotationsPositionInfo: DocumentPositionInfo
) : IPrintable {
  //companion
  
  companion object : IMarshaller<DoProviderActionData> {
    override val _type: KClass<DoProviderActionData> = DoProviderActionData::class
    /**
     * A constant RdId that identifies this type to the protocol; a new RdId is built on every
     * access, but it always has the same value.
     */
    override val id: RdId get() = RdId(4585910460487108719)
    
    /**
     * Fields must be read in exactly the order write emits them, the int first and then the nested
     * position, or the bytes are misread.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoProviderActionData  {
      val providerId = buffer.readInt()
      val annotationsPositionInfo = DocumentPositionInfo.read(ctx, buffer)
      return DoProviderActionData(providerId, annotationsPositionInfo)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoProviderActionData)  {
      buffer.writeInt(value.providerId)
      DocumentPositionInfo.write(ctx, buffer, value.annotationsPositionInfo)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing javaClass accepts only objects of exactly this class.
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as DoProviderActionData
    
    if (providerId != other.providerId) return false
    if (annotationsPositionInfo != other.annotationsPositionInfo) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Hash is built as 31*previous plus each field hash; for example, providerId 2 and a position
    // hash of 5 give (0*31+2)*31+5 = 67.
    __r = __r*31 + providerId.hashCode()
    __r = __r*31 + annotationsPositionInfo.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("DoProviderActionData (")
    printer.indent {
      print("providerId = "); providerId.print(printer); println()
      print("annotationsPositionInfo = "); annotationsPositionInfo.print(printer); println()
    }
    printer.print(")")
  }
}
