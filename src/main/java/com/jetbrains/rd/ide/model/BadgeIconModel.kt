/*
 * Combines a base icon, a color and a badge shape provider into one icon that is itself an
 * IconModel, so it can be sent wherever an icon is expected. Each of the three parts is read and
 * written through the polymorphic serializers, which lets any subtype of the declared field types
 * travel in its place. Equality and hashing compare the three parts through their own equals and
 * hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BadgeIconModel (
  val icon: IconModel,
  val color: AbstractColor,
  val provider: BadgeShapeProviderModel
) : IconModel() {
  //companion
  
  companion object : IMarshaller<BadgeIconModel> {
    override val _type: KClass<BadgeIconModel> = BadgeIconModel::class
    
    override val id: RdId get() = RdId(5410031544541662400L)
    /**
     * Reads the parts in the order write emits them: icon, color, provider. Swapping either side
     * would hand the color's bytes to the icon reader.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeIconModel {
      val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel)
      val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
      val provider = ctx.serializers.readPolymorphic(ctx, buffer, BadgeShapeProviderModel)
      return BadgeIconModel(icon, color, provider)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeIconModel) {
      ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
      ctx.serializers.writePolymorphic(ctx, buffer, value.color)
      ctx.serializers.writePolymorphic(ctx, buffer, value.provider)
    }
    

  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BadgeIconModel
    
    if (icon != other.icon) return false
    if (color != other.color) return false
    if (provider != other.provider) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Folds the three field hashes as ((0*31 + icon)*31 + color)*31 + provider, over the same
    // fields that equals compares.
    var __r = 0
    __r = __r*31 + icon.hashCode()
    __r = __r*31 + color.hashCode()
    __r = __r*31 + provider.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BadgeIconModel (")
    printer.indent {
      print("icon = "); icon.print(printer); println()
      print("color = "); color.print(printer); println()
      print("provider = "); provider.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
