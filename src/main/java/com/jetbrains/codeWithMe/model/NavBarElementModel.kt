/*
 * Describes one element of a navigation bar as an immutable value and carries it over the protocol
 * through the companion marshaller. write and read handle the seven fields in declaration order.
 * The explicit equals, hashCode and print go through the same seven fields, so adding a field
 * means changing read, write, equals, hashCode and print, each at the same position.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NavBarElementModel (
  val nodeId: Long,
  val text: String,
  val icon: IconModel?,
  val isDirectory: Boolean,
  val isModuleContentRoot: Boolean,
  val hasContainingFile: Boolean,
  val canNavigate: Boolean
) : IPrintable {
  //companion
  
  companion object : IMarshaller<NavBarElementModel> {
    override val _type: KClass<NavBarElementModel> = NavBarElementModel::class
    /**
     * The getter builds a fresh RdId from the same constant on each access; read and write in this
     * class never use it.
     */
    override val id: RdId get() = RdId(4651584926964414224L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NavBarElementModel  {
      val nodeId = buffer.readLong()
      val text = buffer.readString()
      // The icon may be null; readNullable reads the polymorphic icon only when a value was
      // written, and ctx.serializers resolves its concrete type.
      val icon  = buffer.readNullable<IconModel>{ ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
      val isDirectory = buffer.readBool()
      val isModuleContentRoot = buffer.readBool()
      val hasContainingFile = buffer.readBool()
      val canNavigate = buffer.readBool()
      // The fields are taken in the exact order write emits them: long, string, nullable icon,
      // then four booleans. Any mismatch would shift every later field and corrupt the result.
      return NavBarElementModel(nodeId, text, icon, isDirectory, isModuleContentRoot, hasContainingFile, canNavigate)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NavBarElementModel)  {
      buffer.writeLong(value.nodeId)
      buffer.writeString(value.text)
      buffer.writeNullable<IconModel>(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeBool(value.isDirectory)
      buffer.writeBool(value.isModuleContentRoot)
      buffer.writeBool(value.hasContainingFile)
      buffer.writeBool(value.canNavigate)
    }
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Comparing javaClass rejects null and every other type before the cast below, so the cast
    // cannot fail.
    if (javaClass != other?.javaClass) return false
    
    other as NavBarElementModel
    
    if (nodeId != other.nodeId) return false
    if (text != other.text) return false
    if (icon != other.icon) return false
    if (isDirectory != other.isDirectory) return false
    if (isModuleContentRoot != other.isModuleContentRoot) return false
    if (hasContainingFile != other.hasContainingFile) return false
    if (canNavigate != other.canNavigate) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Starts at 0 and folds in each field with the multiply-by-31 step, using the same field order
    // as equals.
    var __r = 0
    __r = __r*31 + nodeId.hashCode()
    __r = __r*31 + text.hashCode()
    // A null icon adds 0 here, because Kotlin's hashCode on a nullable receiver returns 0 for
    // null.
    __r = __r*31 + icon.hashCode()
    __r = __r*31 + isDirectory.hashCode()
    __r = __r*31 + isModuleContentRoot.hashCode()
    __r = __r*31 + hasContainingFile.hashCode()
    __r = __r*31 + canNavigate.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavBarElementModel (")
    printer.indent {
      print("nodeId = "); nodeId.print(printer); println()
      print("text = "); text.print(printer); println()
      print("icon = "); icon.print(printer); println()
      print("isDirectory = "); isDirectory.print(printer); println()
      print("isModuleContentRoot = "); isModuleContentRoot.print(printer); println()
      print("hasContainingFile = "); hasContainingFile.print(printer); println()
      print("canNavigate = "); canNavigate.print(printer); println()
    }
    printer.print(")")
  }
}
