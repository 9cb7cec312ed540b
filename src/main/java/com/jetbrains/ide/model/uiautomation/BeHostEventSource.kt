/*
 * Marks an event as coming from the host side and carries no data. Every instance of this exact
 * class is equal, and its marshaller writes and reads no bytes, so only the type itself sets it
 * apart.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeHostEventSource(
) : BeEventSource() {
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact classes keeps a subclass instance from being equal to this one.
    if (other == null || other::class != this::class) return false
    
    other as com.jetbrains.ide.model.uiautomation.BeHostEventSource
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // A constant hash agrees with equals, which treats all instances as equal.
    var __r = 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeHostEventSource (")
    printer.print(")")
  }
  
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<BeHostEventSource> {
    override val _type: KClass<BeHostEventSource> = BeHostEventSource::class
    override val id: RdId = RdId(-7985479265931081225L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHostEventSource  {
      
      return BeHostEventSource(
      )
    }
    
    /**
     * There are no fields, so nothing is written, and read likewise consumes nothing from the
     * buffer.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHostEventSource)  {
    }
    
    
  }
}
