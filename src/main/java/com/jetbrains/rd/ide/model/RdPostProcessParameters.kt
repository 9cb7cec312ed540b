/*
 * Carries two options for post-processing, a reformat flag and a list of extra string parameters,
 * and how they travel over the rd protocol. The companion marshaller reads and writes the fields
 * in one fixed order, the flag first and then the list, so both sides must keep that order. equals
 * and hashCode are spelled out by hand over both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdPostProcessParameters (
  val reformat: Boolean,
  val additionalParameters: List<String>
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdPostProcessParameters> {
    override val _type: KClass<RdPostProcessParameters> = RdPostProcessParameters::class
    override val id: RdId get() = RdId(-7663682774625050540)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPostProcessParameters  {
      val reformat = buffer.readBool()
      // Each element is read with readString, and readList takes the element count from the
      // buffer.
      val additionalParameters = buffer.readList { buffer.readString() }
      return RdPostProcessParameters(reformat, additionalParameters)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPostProcessParameters)  {
      buffer.writeBool(value.reformat)
      buffer.writeList(value.additionalParameters) { v -> buffer.writeString(v) }
    }
    
    
  }
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdPostProcessParameters
    
    if (reformat != other.reformat) return false
    if (additionalParameters != other.additionalParameters) return false
    
    return true
  }
  
  override fun hashCode(): Int  {
    var __r = 0
    // Boolean hashes are 1231 for true and 1237 for false, so with reformat true and an empty list
    // (hash 1) the result is 1231*31 + 1 = 38162.
    __r = __r*31 + reformat.hashCode()
    __r = __r*31 + additionalParameters.hashCode()
    return __r
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPostProcessParameters (")
    printer.indent {
      print("reformat = "); reformat.print(printer); println()
      print("additionalParameters = "); additionalParameters.print(printer); println()
    }
    printer.print(")")
  }
}
