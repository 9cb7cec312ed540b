/*
 * Describes a dot-shaped badge by its centre coordinates and radius, on top of a border value held
 * by the base shape class, and converts it to and from a buffer as four doubles. The companion
 * marshaller writes border first and then x, y and radius. It reads them back in that same order
 * and then passes them to the constructor in the constructor's own order. Equality, hashing and
 * pretty printing all cover the same four values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BadgeDotProviderModel (
  val x: Double,
  val y: Double,
  val radius: Double,
  border: Double
) : BadgeShapeProviderModel(border) {
  companion object : IMarshaller<BadgeDotProviderModel> {
    override val _type: KClass<BadgeDotProviderModel> = BadgeDotProviderModel::class
    
    override val id: RdId get() = RdId(5013610039961436255L)
    /**
     * Reads in wire order with border first, so the constructor call has to move it to the last
     * argument.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeDotProviderModel {
      val border = buffer.readDouble()
      val x = buffer.readDouble()
      val y = buffer.readDouble()
      val radius = buffer.readDouble()
      return BadgeDotProviderModel(x, y, radius, border)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeDotProviderModel) {
      buffer.writeDouble(value.border)
      buffer.writeDouble(value.x)
      buffer.writeDouble(value.y)
      buffer.writeDouble(value.radius)
    }
  }
  /**
   * Requires the exact same runtime class, so an instance never equals an object of a subclass or
   * of the base shape type.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BadgeDotProviderModel
    
    if (x != other.x) return false
    if (y != other.y) return false
    if (radius != other.radius) return false
    if (border != other.border) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + x.hashCode()
    __r = __r*31 + y.hashCode()
    __r = __r*31 + radius.hashCode()
    __r = __r*31 + border.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("BadgeDotProviderModel (")
    printer.indent {
      print("x = "); x.print(printer); println()
      print("y = "); y.print(printer); println()
      print("radius = "); radius.print(printer); println()
      print("border = "); border.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
