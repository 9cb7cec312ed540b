/*
 * Carries a browser's loading state as three flags (loading, can go back, can go forward), and the
 * companion marshaller moves them into and out of a buffer. write puts the flags in declaration
 * order and read takes them back in that same order, so the two must change together. Equality,
 * hashing and printing all cover the same three flags.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefOnLoadingStateChangeEvent (
  val isLoading: Boolean,
  val canGoBack: Boolean,
  val canGoForward: Boolean
) : RdCefEvent()
{
  //companion
  
  companion object : IMarshaller<RdCefOnLoadingStateChangeEvent> {
    override val _type: KClass<RdCefOnLoadingStateChangeEvent> = RdCefOnLoadingStateChangeEvent::class
    
    /**
     * The getter builds a new RdId from the same constant on each access, so the id it reports
     * never changes between calls.
     */
    override val id: RdId get() = RdId(-4946733909866563497)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefOnLoadingStateChangeEvent  {
      // Each readBool consumes one flag, and nothing in the stream names the fields, so swapping
      // these lines would silently give isLoading the value of canGoBack.
      val isLoading = buffer.readBool()
      val canGoBack = buffer.readBool()
      val canGoForward = buffer.readBool()
      return RdCefOnLoadingStateChangeEvent(isLoading, canGoBack, canGoForward)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefOnLoadingStateChangeEvent)  {
      buffer.writeBool(value.isLoading)
      buffer.writeBool(value.canGoBack)
      buffer.writeBool(value.canGoForward)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing javaClass instead of using an is check means only an instance of exactly this
    // class can be equal.
    if (other == null || other.javaClass != javaClass) return false
    
    other as RdCefOnLoadingStateChangeEvent
    
    if (isLoading != other.isLoading) return false
    if (canGoBack != other.canGoBack) return false
    if (canGoForward != other.canGoForward) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Example: isLoading true and the other two false gives (1231*31 + 1237)*31 + 1237 = 1222575,
    // using the JVM Boolean hash codes 1231 for true and 1237 for false.
    __r = __r*31 + isLoading.hashCode()
    __r = __r*31 + canGoBack.hashCode()
    __r = __r*31 + canGoForward.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdCefOnLoadingStateChangeEvent (")
    printer.indent {
      print("isLoading = "); isLoading.print(printer); println()
      print("canGoBack = "); canGoBack.print(printer); println()
      print("canGoForward = "); canGoForward.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
