/*
 * Marshals a successful query response as a single string and rebuilds it by reading that string
 * back, with equality, hashing and printing all based on that one field. Unlike the failure
 * response, response is non-null, so no presence flag comes before it in the stream.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Successful query response carrying the response string.
 */
class RdCefQuerySuccess (
  val response: String
) : RdCefQueryResponse()
{
  //companion
  
  companion object : IMarshaller<RdCefQuerySuccess> {
    override val _type: KClass<RdCefQuerySuccess> = RdCefQuerySuccess::class
    
    override val id: RdId get() = RdId(8998371684505592858)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefQuerySuccess  {
      val response = buffer.readString()
      return RdCefQuerySuccess(response)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefQuerySuccess)  {
      buffer.writeString(value.response)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != javaClass) return false
    
    other as RdCefQuerySuccess
    
    if (response != other.response) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // With one field, the result is just response.hashCode(), since 0*31 adds nothing.
    __r = __r*31 + response.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCefQuerySuccess (")
    printer.indent {
      print("response = "); response.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * toString renders through a single-line PrettyPrinter using print, so its text follows print's
   * layout.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
