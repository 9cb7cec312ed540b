/*
 * Models a combo box as a remote-synchronised control built on the editable-text base: a reactive
 * list of item controls, an editable flag, a selected index, an optional selected item and text
 * box settings. The companion marshaller moves the whole control across the wire: write emits the
 * id, then the inherited base fields, then the combo-specific fields, and read must consume them
 * in exactly that order. The public constructor creates fresh default properties, and the two init
 * blocks run on every construction path (public, read and deepClone). They configure the primitive
 * properties and register the combo-specific children so they are bound with the control.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive component already built, so read and deepClone can
 * supply deserialized or cloned parts. The underscore-named parameters without val are handed
 * straight to the base class.
 */
class BeComboBox private constructor(
  private val _values: RdList<BeControl>,
  private val _isEditable: RdProperty<Boolean>,
  private val _selectedIndex: RdProperty<Int>,
  private val _selectedItem: RdOptionalProperty<BeControl>,
  val settings: BeTextBoxSettings,
  _text: RdProperty<String>,
  textSettings: BeTextSettings,
  _placeholder: RdProperty<String>,
  _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
  _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
  _validationResult: RdOptionalProperty<ValidationResult>,
  _validationStyle: RdOptionalProperty<ValidationStyle>,
  _handledByParent: RdProperty<Boolean>,
  _revalidate: RdSignal<ValidationTrigger>,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(
  _text,
  textSettings,
  _placeholder,
  _leftActions,
  _rightActions,
  _validationResult,
  _validationStyle,
  _handledByParent,
  _revalidate,
  _enabled,
  _controlId,
  _uniqueId,
  _dataId,
  _focusable,
  _tooltip,
  _focus,
  _visible
)
{
  /**
   * The companion is the type's marshaller, so the framework calls read and write through
   * BeComboBox itself. _type and id identify this concrete type when it is written
   * polymorphically, for example inside a list of BeControl.
   */
  companion object : IMarshaller<BeComboBox> {
    override val _type: KClass<BeComboBox> = BeComboBox::class
    override val id: RdId get() = RdId(17406039582531379)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeComboBox  {
      // The id comes first because write emits value.rdid before any field. It is applied to the
      // new object at the end through withId.
      val _id = RdId.read(buffer)
      val _text = RdProperty.read(ctx, buffer, __StringSerializer)
      val textSettings = BeTextSettings.read(ctx, buffer)
      val _placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
      val _leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
      val _rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
      val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
      val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
      val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // Fields up to here belong to the editable-text base. From here on come the combo-specific
      // fields, in the order write emits them after _visible.
      val _values = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
      val _isEditable = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _selectedIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      // Items and the selected item use AbstractPolymorphic(BeControl), so each element carries
      // its own type and is read by that type's marshaller.
      val _selectedItem = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
      val settings = BeTextBoxSettings.read(ctx, buffer)
      // The argument order follows the private constructor, not the read order: combo fields
      // first, then base fields. Swapping two same-typed arguments, such as the two Int optionals,
      // would compile but mix up their values.
      return BeComboBox(_values, _isEditable, _selectedIndex, _selectedItem, settings, _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
    }
    
    /**
     * The order here must stay identical to read. Inserting, dropping or reordering one call
     * shifts every later field, and the reader then decodes them with the wrong serializers.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeComboBox)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._text)
      BeTextSettings.write(ctx, buffer, value.textSettings)
      RdProperty.write(ctx, buffer, value._placeholder)
      RdOptionalProperty.write(ctx, buffer, value._leftActions)
      RdOptionalProperty.write(ctx, buffer, value._rightActions)
      RdOptionalProperty.write(ctx, buffer, value._validationResult)
      RdOptionalProperty.write(ctx, buffer, value._validationStyle)
      RdProperty.write(ctx, buffer, value._handledByParent)
      RdSignal.write(ctx, buffer, value._revalidate)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdList.write(ctx, buffer, value._values)
      RdProperty.write(ctx, buffer, value._isEditable)
      RdProperty.write(ctx, buffer, value._selectedIndex)
      RdOptionalProperty.write(ctx, buffer, value._selectedItem)
      BeTextBoxSettings.write(ctx, buffer, value.settings)
    }
    
    /**
     * These serializers are shared by read and by the public constructor's defaults, so both paths
     * encode the same way.
     */
    private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    
    /**
     * Each button in the list is written polymorphically, so the list may hold any
     * BeAbstractButton subtype.
     */
    private val __BeAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
    
    /**
     * The nullable wrapper lets the tooltip property hold null, which is its default in the public
     * constructor.
     */
    private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
  }
  
  //fields
  val values: IMutableViewableList<BeControl> get() = _values
  /**
   * These getters expose the private Rd implementations through reactive interfaces. Callers can
   * observe and set values but cannot reach the wire-specific API.
   */
  val isEditable: IProperty<Boolean> get() = _isEditable
  val selectedIndex: IProperty<Int> get() = _selectedIndex
  /**
   * An optional property may hold no value. The public constructor leaves it empty, while
   * selectedIndex starts at 0, so the two are not kept in step by this class.
   */
  val selectedItem: IOptProperty<BeControl> get() = _selectedItem
  
  //constructors
  constructor(settings: BeTextBoxSettings) : this(
    RdList<BeControl>(AbstractPolymorphic(BeControl)),
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
    RdProperty<Int>(0, FrameworkMarshallers.Int),
    RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
    settings,
    RdProperty<String>("", __StringSerializer),
    BeTextSettings(),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
    RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
    RdOptionalProperty<ValidationResult>(ValidationResult),
    RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
    RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  
  //initializer
  init {
    // The flag is set only on the Boolean and Int properties. The properties holding controls
    // (values, selectedItem) are left as they are.
    _isEditable.optimizeNested = true
    _selectedIndex.optimizeNested = true
  }
  
  /**
   * Each pair registers a child under a name so it is bound along with this control. Only the
   * combo-specific parts are added here, and settings is included as a child model. A new reactive
   * field that is not added here would not be bound.
   */
  init {
    bindableChildren.add("values" to _values)
    bindableChildren.add("isEditable" to _isEditable)
    bindableChildren.add("selectedIndex" to _selectedIndex)
    bindableChildren.add("selectedItem" to _selectedItem)
    bindableChildren.add("settings" to settings)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The printout lists combo fields first and base fields after, so it follows the constructor
    // order, not the wire order.
    printer.println("BeComboBox (")
    printer.indent {
      print("values = "); _values.print(printer); println()
      print("isEditable = "); _isEditable.print(printer); println()
      print("selectedIndex = "); _selectedIndex.print(printer); println()
      print("selectedItem = "); _selectedItem.print(printer); println()
      // settings prints through its own print method, so its nested output is indented under this
      // block.
      print("settings = "); settings.print(printer); println()
      print("text = "); _text.print(printer); println()
      print("textSettings = "); textSettings.print(printer); println()
      print("placeholder = "); _placeholder.print(printer); println()
      print("leftActions = "); _leftActions.print(printer); println()
      print("rightActions = "); _rightActions.print(printer); println()
      print("validationResult = "); _validationResult.print(printer); println()
      print("validationStyle = "); _validationStyle.print(printer); println()
      print("handledByParent = "); _handledByParent.print(printer); println()
      print("revalidate = "); _revalidate.print(printer); println()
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
  override fun deepClone(): BeComboBox  {
    // Each component is cloned separately and passed in private-constructor order, so the copy
    // owns its own properties, signals and list. Setting a value on the clone does not change the
    // original.
    return BeComboBox(
      _values.deepClonePolymorphic(),
      _isEditable.deepClonePolymorphic(),
      _selectedIndex.deepClonePolymorphic(),
      _selectedItem.deepClonePolymorphic(),
      settings.deepClonePolymorphic(),
      _text.deepClonePolymorphic(),
      textSettings.deepClonePolymorphic(),
      _placeholder.deepClonePolymorphic(),
      _leftActions.deepClonePolymorphic(),
      _rightActions.deepClonePolymorphic(),
      _validationResult.deepClonePolymorphic(),
      _validationStyle.deepClonePolymorphic(),
      _handledByParent.deepClonePolymorphic(),
      _revalidate.deepClonePolymorphic(),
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
