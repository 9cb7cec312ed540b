/*
 * Describes a feature change that turns dumb mode on or off for one project. It is serialized as
 * the project id followed by a single boolean. The companion marshaller reads the fields in
 * exactly the order that write emits them, and equals, hashCode and print all cover both fields.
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

class RdToggleDumbMode (
  val projectId: RdProjectId,
  val enabled: Boolean
) : RdFeatureChange()
{
  /**
   * The check requires the exact same runtime class, so an instance of a subclass never equals
   * this one, even when its fields match.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as RdToggleDumbMode

    if (projectId != other.projectId) return false
    if (enabled != other.enabled) return false

    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + projectId.hashCode()
    __r = __r*31 + enabled.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdToggleDumbMode (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
      print("enabled = "); enabled.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // The singleLine printer keeps the indented layout that print builds, but puts it on one line
    // for toString.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }


  companion object : IMarshaller<RdToggleDumbMode> {
    override val _type: KClass<RdToggleDumbMode> = RdToggleDumbMode::class
    @Suppress("UNCHECKED_CAST")
    override val id = RdId(-371671411880892126L)

    /**
     * The project id is decoded by RdProjectId's own marshaller and takes as many bytes as that
     * format needs. The boolean comes right after it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdToggleDumbMode = RdToggleDumbMode(
      RdProjectId.read(ctx, buffer),
      buffer.readBool()
    )

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdToggleDumbMode)  {
      RdProjectId.write(ctx, buffer, value.projectId)
      buffer.writeBool(value.enabled)
    }
  }
}
