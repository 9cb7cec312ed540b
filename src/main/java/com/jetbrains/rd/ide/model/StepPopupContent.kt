/*
 * Models a popup made of a title, a reactive list of tree-grid rows and five reactive settings
 * (the visible row count and four flags), carried over the rd protocol. The companion marshaller
 * writes the id, title, list and properties in one fixed order and reads them back in that same
 * order. readUnknownInstance reads the same prefix and keeps any trailing bytes in a
 * StepPopupContent_Unknown. The init blocks register the list and properties as bindable children,
 * while the title is a plain string that exists only in the serialized form. print and deepClone
 * go through the same members in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**@suppress */
open class StepPopupContent protected constructor(
  val title: String,
  protected val _items: RdList<BeTreeGridLine>,
  protected val _visibleRowsCount: RdProperty<Int>,
  protected val _isMnemonicEnabled: RdProperty<Boolean>,
  protected val _isSearchEnabled: RdProperty<Boolean>,
  protected val _loaded: RdProperty<Boolean>,
  protected val _infiniteCycleScroll: RdProperty<Boolean>
) : BePopupContent() {
  init {
    _visibleRowsCount.optimizeNested = true
    _isMnemonicEnabled.optimizeNested = true
    _isSearchEnabled.optimizeNested = true
    _loaded.optimizeNested = true
    _infiniteCycleScroll.optimizeNested = true
  }
  /**
   * Each reactive member is registered under a name so that it is bound together with this object;
   * title is left out because it is a plain immutable String.
   */
  init {
    bindableChildren.add("items" to _items)
    bindableChildren.add("visibleRowsCount" to _visibleRowsCount)
    bindableChildren.add("isMnemonicEnabled" to _isMnemonicEnabled)
    bindableChildren.add("isSearchEnabled" to _isSearchEnabled)
    bindableChildren.add("loaded" to _loaded)
    bindableChildren.add("infiniteCycleScroll" to _infiniteCycleScroll)
  }
  
  /**
   * Acts as both the marshaller and the abstract declaration for this type, so the serializer can
   * find it by id and use readUnknownInstance for subtype ids it has no declaration for.
   */
  companion object : IMarshaller<StepPopupContent>, IAbstractDeclaration<StepPopupContent> {
    override val _type: KClass<StepPopupContent> = StepPopupContent::class
    override val id: RdId get() = RdId(1703828627238340940)
    
    /**
     * Reads the fields in exactly the order write emits them, so adding, removing or reordering a
     * field must be done in read, write and readUnknownInstance together or the stream falls out
     * of step; the object id read first is reattached with withId.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StepPopupContent {
      val _id = RdId.read(buffer)
      val title = buffer.readString()
      // List elements are read polymorphically, so each row may be any BeTreeGridLine subtype the
      // serializer knows.
      val _items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
      val _visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      return StepPopupContent(title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StepPopupContent)  {
      value.rdid.write(buffer)
      buffer.writeString(value.title)
      RdList.write<BeTreeGridLine>(ctx, buffer, value._items)
      RdProperty.write<Int>(ctx, buffer, value._visibleRowsCount)
      RdProperty.write<Boolean>(ctx, buffer, value._isMnemonicEnabled)
      RdProperty.write<Boolean>(ctx, buffer, value._isSearchEnabled)
      RdProperty.write<Boolean>(ctx, buffer, value._loaded)
      RdProperty.write<Boolean>(ctx, buffer, value._infiniteCycleScroll)
    }
    
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StepPopupContent  {
      // The position is taken before the id because size counts the whole object from here, which
      // is what lets the end of the unknown tail be found below.
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      val title = buffer.readString()
      val _items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
      val _visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // the rest of the object belongs to a subtype this side doesn't know
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return StepPopupContent_Unknown(title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll, unknownId, unknownBytes).withId(_id)
    }
    
    
  }
  /**
   * The public views expose the backing list and properties through mutable reactive interfaces
   * rather than the Rd types.
   */
  val items: IMutableViewableList<BeTreeGridLine>
    get() = _items
  val visibleRowsCount: IProperty<Int>
    get() = _visibleRowsCount
  val isMnemonicEnabled: IProperty<Boolean>
    get() = _isMnemonicEnabled
  val isSearchEnabled: IProperty<Boolean>
    get() = _isSearchEnabled
  val loaded: IProperty<Boolean>
    get() = _loaded
  val infiniteCycleScroll: IProperty<Boolean>
    get() = _infiniteCycleScroll
  
  /**
   * Creates a new popup with an empty list, visibleRowsCount set to -1 and every flag false; the
   * short constructor of StepPopupContent_Unknown uses the same defaults.
   */
  constructor(title: String) : this(
    title,
    RdList(AbstractPolymorphic(BeTreeGridLine)),
    RdProperty(-1, FrameworkMarshallers.Int),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdProperty(false, FrameworkMarshallers.Bool)
  )
  /**
   * Prints the title and then each reactive member on its own indented line, in declaration order,
   * wrapped in the type name and parentheses.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("StepPopupContent (")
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
   * Each reactive member is copied with deepClonePolymorphic; title is reused as it is, since a
   * String cannot change.
   */
  override fun deepClone(): StepPopupContent   {
    return StepPopupContent(
      title,
      _items.deepClonePolymorphic(),
      _visibleRowsCount.deepClonePolymorphic(),
      _isMnemonicEnabled.deepClonePolymorphic(),
      _isSearchEnabled.deepClonePolymorphic(),
      _loaded.deepClonePolymorphic(),
      _infiniteCycleScroll.deepClonePolymorphic()
    )
  }
}
