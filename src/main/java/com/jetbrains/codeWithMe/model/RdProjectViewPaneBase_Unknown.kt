/*
 * Represents a project view pane whose concrete subtype the receiving side does not recognize. It
 * keeps the shared pane fields together with the unrecognized type id and trailing payload bytes.
 * Its companion marshaller can only write such a value, and reading throws, so instances come from
 * the constructors. print and deepClone cover the base fields and the activate signal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectViewPaneBase_Unknown internal constructor(
  id: String,
  name: String,
  weight: Int,
  icon: IconModel?,
  popupActionGroup: String,
  _activate: RdSignal<Unit>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdProjectViewPaneBase(id, name, weight, icon, popupActionGroup, _activate), IUnknownInstance {
  
  companion object : IMarshaller<RdProjectViewPaneBase_Unknown> {
    override val _type: KClass<RdProjectViewPaneBase_Unknown> = RdProjectViewPaneBase_Unknown::class
    override val id: RdId get() = RdId(4758275245810692317L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewPaneBase_Unknown  {
      // Always throws, so any path that resolves this marshaller for reading fails; values of this
      // type are built through the constructors instead.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    
    /**
     * Fields are written in a fixed order: rdid, id, name, weight, the nullable icon (written
     * polymorphically), popupActionGroup, and then the activate signal. A reader must consume them
     * in that same order before it reaches the raw bytes.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewPaneBase_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeString(value.id)
      buffer.writeString(value.name)
      buffer.writeInt(value.weight)
      buffer.writeNullable(value.icon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
      buffer.writeString(value.popupActionGroup)
      RdSignal.write(ctx, buffer, value._activate)
      // the unrecognized payload is passed through unchanged
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  /**
   * Creates a fresh activate signal with the Void marshaller, so callers supply only the plain
   * data plus the unknown id and bytes.
   */
  private constructor(
    id: String,
    name: String,
    weight: Int,
    icon: IconModel?,
    popupActionGroup: String,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    id,
    name,
    weight,
    icon,
    popupActionGroup,
    RdSignal<Unit>(FrameworkMarshallers.Void),
    unknownId,
    unknownBytes
  )
  /**
   * The output lists only the base fields and activate; unknownId and unknownBytes are not
   * printed.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdProjectViewPaneBase_Unknown (")
    printer.indent {
      print("id = "); id.print(printer); println()
      print("name = "); name.print(printer); println()
      print("weight = "); weight.print(printer); println()
      print("icon = "); icon.print(printer); println()
      print("popupActionGroup = "); popupActionGroup.print(printer); println()
      print("activate = "); _activate.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Only the signal is deep-cloned polymorphically; the other arguments, including the
   * unknownBytes array reference, are passed as they are.
   */
  override fun deepClone(): RdProjectViewPaneBase_Unknown   {
    return RdProjectViewPaneBase_Unknown(
      id,
      name,
      weight,
      icon,
      popupActionGroup,
      _activate.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
