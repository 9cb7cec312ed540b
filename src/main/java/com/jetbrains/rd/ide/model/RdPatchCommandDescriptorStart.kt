/*
 * A descriptor holding a command name, an optional project id, an optional command group id and a
 * navigatable flag. The companion marshaller writes these four fields in declaration order and
 * read consumes them in the same order, so changing either side alone shifts every later field.
 * Equality and hashCode cover all four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchCommandDescriptorStart (
  val name: String,
  val projectId: RdProjectId?,
  val groupId: RdCommandGroupId?,
  val isNavigatable: Boolean
) : RdPatchCommandDescriptorBase() {
  companion object : IMarshaller<RdPatchCommandDescriptorStart> {
    override val _type: KClass<RdPatchCommandDescriptorStart> = RdPatchCommandDescriptorStart::class
    override val id: RdId get() = RdId(953755473688945899)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorStart  {
      val name = buffer.readString()
      // A leading boolean says whether a value follows. False yields null without reading further,
      // and true reads the value with RdProjectId's own serializer.
      val projectId = if (buffer.readBoolean()) RdProjectId.read(ctx, buffer) else null
      // groupId is read polymorphically, so the registered serializers choose its concrete type
      // rather than this code.
      val groupId = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdCommandGroupId) else null
      val isNavigatable = buffer.readBool()
      return RdPatchCommandDescriptorStart(name, projectId, groupId, isNavigatable)
    }


    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorStart)  {
      buffer.writeString(value.name)
      // writeNullable writes the presence flag that read checks before each optional value.
      buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
      // The polymorphic write pairs with the readPolymorphic call in read and must stay in the
      // same position.
      buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeBool(value.isNavigatable)
    }


  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdPatchCommandDescriptorStart

    if (!(name == other.name)) return false
    if (!(projectId == other.projectId)) return false
    if (!(groupId == other.groupId)) return false
    if (!(isNavigatable == other.isNavigatable)) return false

    return true
  }
  override fun hashCode(): Int {
    var __r = 0
    // The fields fold with a multiplier of 31 and Int wrap-around. With name "a" (hash 97), both
    // ids null and isNavigatable true (hash 1231), the result is 97*29791 + 1231 = 2890958.
    __r = __r*31 + name.hashCode()
    __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
    __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
    __r = __r*31 + isNavigatable.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPatchCommandDescriptorStart (")
    // Each field is printed on its own indented line between the opening and closing parentheses.
    printer.indent {
      print("name = "); name.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
      print("groupId = "); groupId.print(printer); println()
      print("isNavigatable = "); isNavigatable.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
