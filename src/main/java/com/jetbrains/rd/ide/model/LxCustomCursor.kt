/*
 * Describes a cursor by an integer image id and lets it cross the rd protocol: the companion
 * marshaller writes and reads that id as one Int. Equality, hashing and the printed form all
 * depend on that single field, so two instances with the same imageId are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

public class LxCustomCursor (
  public val imageId: Int
) : LxCursor()  {
  
  public companion object : IMarshaller<LxCustomCursor> {
    override public val _type: KClass<LxCustomCursor> = LxCustomCursor::class
    
    @Suppress("UNUSED_VARIABLE")
    override public val id: RdId = RdId(8620723728838594758)
    
    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCustomCursor  {
      // Reads exactly the one Int that write emits, so the two methods must change together.
      val imageId = buffer.readInt()
      return LxCustomCursor(imageId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCustomCursor)  {
      buffer.writeInt(value.imageId)
      
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing exact classes instead of using an is-check means an instance of any subclass is
    // never equal to this one.
    if (other == null || other::class != this::class) return false
    
    other as LxCustomCursor
    
    if (imageId != other.imageId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Starting from 0, the result is just the id's hash, e.g. imageId 5 gives 0*31+5 = 5.
    __r = __r*31 + imageId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("LxCustomCursor (")
    printer.indent {
      print("imageId = "); imageId.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // Single-line mode folds the println calls made in print into one line for logs and debugging.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
