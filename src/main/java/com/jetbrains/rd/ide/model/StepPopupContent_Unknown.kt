/*
 * Holds a StepPopupContent that arrived with a subtype id this side has no declaration for,
 * keeping that id and the bytes after the known fields so the object can be written back out with
 * the same payload. StepPopupContent.readUnknownInstance builds it. Its own marshaller refuses to
 * read, and when writing it emits the known fields in the base order followed by the raw leftover
 * bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**@suppress */
class StepPopupContent_Unknown(title: String, _items: RdList<BeTreeGridLine>, _visibleRowsCount: RdProperty<Int>, _isMnemonicEnabled: RdProperty<Boolean>, _isSearchEnabled: RdProperty<Boolean>, _loaded: RdProperty<Boolean>, _infiniteCycleScroll: RdProperty<Boolean>, override val unknownId: RdId, val unknownBytes: ByteArray) : StepPopupContent(title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll), IUnknownInstance {
  companion object : IMarshaller<StepPopupContent_Unknown> {
    override val _type: KClass<StepPopupContent_Unknown> = StepPopupContent_Unknown::class
    override val id: RdId get() = RdId(-4135408109819221961)
    
    /**
     * Reading is refused because the subtype's layout is unknown here; the tail can only be
     * recovered through the base declaration's readUnknownInstance, which is given the size of the
     * whole object.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepPopupContent_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * The known fields must keep the same order as StepPopupContent.write, so that the appended
     * unknownBytes fall where the sender's subtype expects its own fields.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepPopupContent_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeString(value.title)
      RdList.write<BeTreeGridLine>(ctx, buffer, value._items)
      RdProperty.write<Int>(ctx, buffer, value._visibleRowsCount)
      RdProperty.write<Boolean>(ctx, buffer, value._isMnemonicEnabled)
      RdProperty.write<Boolean>(ctx, buffer, value._isSearchEnabled)
      RdProperty.write<Boolean>(ctx, buffer, value._loaded)
      RdProperty.write<Boolean>(ctx, buffer, value._infiniteCycleScroll)
      // The bytes are written raw with no length prefix, matching how readUnknownInstance sized
      // them from the object size and read them back.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  /**
   * Starts from the same defaults as the base short constructor but keeps the given unknownId and
   * tail bytes.
   */
  constructor(
    title: String,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    title,
    RdList(AbstractPolymorphic(BeTreeGridLine)),
    RdProperty(-1, FrameworkMarshallers.Int),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool),
    unknownId,
    unknownBytes
  )
  /**
   * The output names the Unknown type but leaves out unknownId and unknownBytes.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("StepPopupContent_Unknown (")
    printer.indent {
      print("title = "); title.print(printer); println()
      print("items = "); _items.print(printer); println()
      print("visibleRowsCount = "); _visibleRowsCount.print(printer); println()
      print("isMnemonicEnabled = "); _isMnemonicEnabled.print(printer); println()
      print("isSearchEnabled = "); _isSearchEnabled.print(printer); println()
      print("loaded = "); _loaded.print(printer); println()
      print("infiniteCycleScroll = "); _infiniteCycleScroll.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The reactive members are cloned, while unknownId and the same unknownBytes array are passed on
   * unchanged.
   */
  override fun deepClone(): StepPopupContent_Unknown   {
    return StepPopupContent_Unknown(
      title,
      _items.deepClonePolymorphic(),
      _visibleRowsCount.deepClonePolymorphic(),
      _isMnemonicEnabled.deepClonePolymorphic(),
      _isSearchEnabled.deepClonePolymorphic(),
      _loaded.deepClonePolymorphic(),
      _infiniteCycleScroll.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
