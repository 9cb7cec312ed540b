/*
 * Describes a tool-window control for the rd protocol and converts it to and from a buffer in a
 * fixed order: the id, then the eight properties inherited from BeControl, then this class's own
 * fields. The reactive members icon and state are backed by private rd properties and shown to
 * callers only through read-only-typed interfaces. In init, icon and state are registered as
 * bindable children together with the title and content controls. The public constructor creates
 * fresh default properties, and deepClone copies the reactive parts while reusing the plain
 * values.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The parameters list this class's own fields first and the inherited BeControl properties last.
 * The wire order is the reverse, so read has to reorder its values when it calls this constructor.
 */
class BeToolWindow private constructor(
  val title: BeLabel,
  private val _icon: RdProperty<IconModel?>,
  val content: BeTabbedControl,
  val canCloseContents: Boolean,
  val position: BePosition,
  val sideTool: Boolean = false,
  val isSingleInstance: Boolean = true,
  private val _state: RdOptionalProperty<BeToolWindowState>,
  val orientation: GridOrientation = GridOrientation.Horizontal,
  val projectId:RdProjectId?,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
  //companion
  
  companion object : IMarshaller<BeToolWindow> {
    override val _type: KClass<BeToolWindow> = BeToolWindow::class
    override val id: RdId get() = RdId(-1719090498071027714)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolWindow  {
      // Read order must match write exactly, because the buffer has no field tags. For example, if
      // write swapped sideTool and isSingleInstance, both are Booleans, so read would quietly give
      // each one the other's value.
      val _id = RdId.read(buffer)
      // The inherited control properties are read first, in the same sequence that write emits
      // them.
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      val title = BeLabel.read(ctx, buffer)
      val icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      val content = BeTabbedControl.read(ctx, buffer)
      // Plain values are read straight from the buffer rather than as properties, so they cannot
      // change after construction.
      val canCloseContents = buffer.readBool()
      val position = buffer.readEnum<com.jetbrains.ide.model.uiautomation.BePosition>()
      val sideTool = buffer.readBool()
      val isSingleInstance = buffer.readBool()
      val state = RdOptionalProperty.read(ctx, buffer, BeToolWindowState.marshaller)
      val orientation = buffer.readEnum<com.jetbrains.ide.model.uiautomation.GridOrientation>()
      // This is paired with writeNullable at the end of write, so a null projectId comes back as
      // null.
      val projectId = buffer.readNullable {RdProjectId.read(ctx, buffer)}
      // withId gives the new object the id that was read, so it keeps the identity the writer gave
      // it.
      return BeToolWindow(title, icon, content, canCloseContents, position, sideTool, isSingleInstance, state, orientation, projectId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolWindow)  {
      // The id goes first because read takes it off the buffer before anything else.
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // The own fields follow the base properties in the same order that read takes them.
      BeLabel.write(ctx, buffer, value.title)
      RdProperty.write(ctx, buffer, value._icon)
      BeTabbedControl.write(ctx, buffer, value.content)
      buffer.writeBool(value.canCloseContents)
      buffer.writeEnum(value.position)
      buffer.writeBool(value.sideTool)
      buffer.writeBool(value.isSingleInstance)
      RdOptionalProperty.write(ctx, buffer, value._state)
      buffer.writeEnum(value.orientation)
      // This is the last field. Any field added to this class must be added to both read and write
      // at matching positions.
      buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
    }
    
    /**
     * These serializers are shared by read, write and the public constructor. Icons are written
     * polymorphically, so any IconModel subtype keeps its concrete type. nullable() allows a null
     * icon, and also a null tooltip on the line below.
     */
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  //fields
  
  val state : IOptProperty<BeToolWindowState>
    get() = _state

  /**
   * This exposes the private icon property through the reactive property interface, so callers can
   * observe and set it without using the rd type directly.
   */
  val icon: IProperty<IconModel?>
    get() = _icon
  //initializer
  init {
    _icon.optimizeNested = true
    _state.optimizeNested = true
    // Registering children by name lets them bind when this control binds. Plain fields are left
    // out because they never change.
    bindableChildren.add("title" to title)
    bindableChildren.add("icon" to _icon)
    bindableChildren.add("content" to content)
    bindableChildren.add("state" to _state)
  }
  
  /**
   * The properties start with fixed defaults: enabled is true, controlId is empty, tooltip and
   * icon are null, and every optional property is unset. projectId has no default and comes after
   * the defaulted parameters, so callers who skip those defaults must pass projectId by name.
   */
  constructor(
    title: BeLabel,
    content: BeTabbedControl,
    canCloseContents: Boolean,
    position: BePosition,
    sideTool : Boolean = false,
    isSingleInstance : Boolean = true,
    orientation : GridOrientation = GridOrientation.Horizontal,
    projectId : RdProjectId?
  ) :
    this(
      title,
      RdProperty<IconModel?>(null,__IconModelNullableSerializer),
      content,
      canCloseContents,
      position,
      sideTool,
      isSingleInstance,
      RdOptionalProperty<BeToolWindowState>(BeToolWindowState.marshaller),
      orientation,
      projectId,
      RdProperty(true, FrameworkMarshallers.Bool),
      RdProperty("", __StringSerializer),
      RdOptionalProperty(FrameworkMarshallers.Int),
      RdOptionalProperty(FrameworkMarshallers.Int),
      RdOptionalProperty(FrameworkMarshallers.Bool),
      RdProperty(null, __StringNullableSerializer),
      RdSignal(FrameworkMarshallers.Void),
      RdOptionalProperty(ControlVisibility.marshaller)
    )

  
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The fields are printed with this class's own fields first and the inherited ones after,
    // which differs from the wire order. All eighteen are printed, each on its own line.
    printer.println("BeToolWindow (")
    printer.indent {
      print("title = "); title.print(printer); println()
      print("icon = "); _icon.print(printer); println()
      print("content = "); content.print(printer); println()
      print("canCloseContents = "); canCloseContents.print(printer); println()
      print("position = "); position.print(printer); println()
      print("sideTool = "); sideTool.print(printer); println()
      print("isSingleInstance = "); isSingleInstance.print(printer); println()
      print("state = "); _state.print(printer); println()
      print("orientation = "); orientation.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
      print("enabled = "); _enabled.print(printer); println()
      print("controlId = "); _controlId.print(printer); println()
      print("uniqueId = "); _uniqueId.print(printer); println()
      print("dataId = "); _dataId.print(printer); println()
      print("focusable = "); _focusable.print(printer); println()
      print("tooltip = "); _tooltip.print(printer); println()
      print("focus = "); _focus.print(printer); println()
      print("visible = "); _visible.print(printer); println()
    }
    // The closing parenthesis is printed without a newline, so the caller decides what follows.
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeToolWindow   {
    // Each reactive property and nested control is cloned through deepClonePolymorphic. The plain
    // values and projectId are passed through unchanged. Unlike read, this path attaches no id
    // with withId.
    return BeToolWindow(
      title.deepClonePolymorphic(),
      _icon.deepClonePolymorphic(),
      content.deepClonePolymorphic(),
      canCloseContents,
      position,
      sideTool,
      isSingleInstance,
      _state.deepClonePolymorphic(),
      orientation,
      projectId,
      _enabled.deepClonePolymorphic(),
      _controlId.deepClonePolymorphic(),
      _uniqueId.deepClonePolymorphic(),
      _dataId.deepClonePolymorphic(),
      _focusable.deepClonePolymorphic(),
      _tooltip.deepClonePolymorphic(),
      _focus.deepClonePolymorphic(),
      _visible.deepClonePolymorphic()
    )
  }
}
