/*
 * Describes a cursor by an integer type code and lets it cross the rd protocol: the companion
 * marshaller writes and reads that code as one Int. Equality, hashing and the printed form all
 * depend on that single field, so equal codes mean equal cursors.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

public class LxDefaultCursor (
  public val cursorType: Int
) : LxCursor()  {
  
  public companion object : IMarshaller<LxDefaultCursor> {
    override public val _type: KClass<LxDefaultCursor> = LxDefaultCursor::class
    
    @Suppress("UNUSED_VARIABLE")
    override public val id: RdId = RdId(-9088750746859989448)
    
    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDefaultCursor  {
      // Reads back only the single Int that write stores; keep field order and count in step with
      // write.
      val cursorType = buffer.readInt()
      return LxDefaultCursor(cursorType)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDefaultCursor)  {
      buffer.writeInt(value.cursorType)
      
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact class check keeps a subclass instance from ever comparing equal to this type.
    if (other == null || other::class != this::class) return false
    
    other as LxDefaultCursor
    
    if (cursorType != other.cursorType) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // With seed 0 the hash equals the code's own hash, e.g. cursorType 3 yields 3.
    __r = __r*31 + cursorType.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("LxDefaultCursor (")
    printer.indent {
      print("cursorType = "); cursorType.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // A single-line printer makes the multi-line output of print come out as one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
