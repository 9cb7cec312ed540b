/*
 * Carries one string key/value pair over the rd protocol: the companion marshaller writes key then
 * value as two strings and reads them back in that same order, while equals, hashCode and print
 * give the pair value semantics and readable output.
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

data class EnvironmentVariable (
  val key: String,
  val value: String
 ) : IPrintable {
  //companion
  
  companion object : IMarshaller<EnvironmentVariable> {
    override val _type: KClass<com.jetbrains.rd.ide.model.EnvironmentVariable> = com.jetbrains.rd.ide.model.EnvironmentVariable::class
    override val id: RdId get() = RdId(-2462594505971771748)
    
    /**
     * The reads must follow write's order exactly; swapping the two readString calls would
     * silently exchange key and value on the receiving side.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EnvironmentVariable  {
      val key = buffer.readString()
      val value = buffer.readString()
      return EnvironmentVariable(key, value)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EnvironmentVariable)  {
      buffer.writeString(value.key)
      buffer.writeString(value.value)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as EnvironmentVariable
    
    if (key != other.key) return false
    if (value != other.value) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The running result is multiplied by 31 before the value hash is added, so ("A","B") and
    // ("B","A") usually hash differently.
    __r = __r*31 + key.hashCode()
    __r = __r*31 + value.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("EnvironmentVariable (")
    printer.indent {
      print("key = "); key.print(printer); println()
      print("value = "); value.print(printer); println()
    }
    printer.print(")")
  }
}
