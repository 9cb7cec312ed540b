/*
 * Describes a dialog control as an rd model: fixed settings such as modality, title, size and
 * margin sit beside reactive properties and signals that carry content, buttons, the result and
 * lifecycle events. BeDialog passes twelve validation and control members up to
 * BeControlWithValidation and keeps its own reactive members private, exposing them through
 * interface-typed getters. The init blocks tune and register those members as named bindable
 * children. The companion marshaller writes the base-class members first, then the dialog's own
 * fields, and reads them back in exactly the same order. deepClone and read both rebuild a dialog
 * through the private constructor, handing it ready-made members.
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
import com.jetbrains.rd.framework.list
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
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive member already built, so the public constructor,
 * read and deepClone can each supply their own (fresh, deserialized or cloned). Parameters without
 * a val are only forwarded to the base class, and their order in the call below must match the
 * base constructor's parameter list.
 */
class BeDialog private constructor(
  val projectId: RdProjectId?,
  private val _content: RdOptionalProperty<BeControl>,
  val modality: DialogModality,
  val title: String?,
  val size: BeControlSize,
  private val _minSize: RdProperty<BeControlSize?>,
  private val _maxSize: RdProperty<BeControlSize?>,
  val isResizable: Boolean = true,
  val margin: BeMargin,
  val eventLog: BeEventLog?,
  val layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
  val controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
  val style: BeDialogStyle = BeDialogStyle.SIMPLE,
  private val _validationBehavior: RdOptionalProperty<BeDialogState>,
  private val _result: RdOptionalProperty<DialogResult>,
  private val _acceptButton: RdProperty<BePredefinedBehaviorButton?>,
  private val _cancelButton: RdProperty<BePredefinedBehaviorButton?>,
  private val _helpButton: RdProperty<BePredefinedBehaviorButton?>,
  private val _buttons: RdOptionalProperty<List<BeAbstractButton>>,
  private val _extraFooterContent: RdOptionalProperty<BeControl>,
  private val _notification: RdProperty<BeNotification?>,
  private val _activated: RdSignal<Unit>,
  private val _deactivated: RdSignal<Unit>,
  private val _loaded: RdOptionalProperty<Boolean>,
  private val _resize: RdSignal<Unit>,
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
) : BeControlWithValidation(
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
) {
  // Builds a new, unbound dialog from its fixed settings and creates every reactive member with
  // its starting state. minSize, maxSize, the three predefined buttons, notification and tooltip
  // start as null; handledByParent starts false, enabled starts true and controlId starts as "".
  // Each RdOptionalProperty starts with no value. Nullable and list members use the companion's
  // cached serializers, and polymorphic members get AbstractPolymorphic so concrete subclasses
  // keep their type over the wire.
  constructor(
    projectId: RdProjectId?,
    modality: DialogModality,
    title: String?,
    size: BeControlSize,
    isResizable: Boolean = true,
    margin: BeMargin,
    eventLog: BeEventLog?,
    layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
    controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
    style: BeDialogStyle = BeDialogStyle.SIMPLE) : this(
      projectId,
      RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
      modality,
      title,
      size,
      RdProperty<BeControlSize?>(null, __BeControlSizeNullableSerializer),
      RdProperty<BeControlSize?>(null, __BeControlSizeNullableSerializer),
    isResizable,
      margin,
      eventLog,
      layoutPersistenceMode,
      controlBox,
      style,
      RdOptionalProperty<BeDialogState>(BeDialogState.marshaller),
      RdOptionalProperty<DialogResult>(DialogResult.marshaller),
      RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
      RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
      RdProperty<BePredefinedBehaviorButton?>(null, __BePredefinedBehaviorButtonNullableSerializer),
      RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
      RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
      RdProperty<BeNotification?>(null, __BeNotificationNullableSerializer),
      RdSignal<Unit>(FrameworkMarshallers.Void),
      RdSignal<Unit>(FrameworkMarshallers.Void),
      RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      RdSignal<Unit>(FrameworkMarshallers.Void),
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
  // These getters hand out the private rd members through the reactive interfaces. Callers can
  // still set values and fire signals through them, while the concrete rd types stay visible only
  // to this class and its marshaller.
  val content: IOptProperty<BeControl> get() = _content
  val minSize: IProperty<BeControlSize?> get() = _minSize
  val maxSize: IProperty<BeControlSize?> get() = _maxSize
  val validationBehavior: IOptProperty<BeDialogState> get() = _validationBehavior
  val result: IOptProperty<DialogResult> get() = _result
  val acceptButton: IProperty<BePredefinedBehaviorButton?> get() = _acceptButton
  val cancelButton: IProperty<BePredefinedBehaviorButton?> get() = _cancelButton
  val helpButton: IProperty<BePredefinedBehaviorButton?> get() = _helpButton
  val buttons: IOptProperty<List<BeAbstractButton>> get() = _buttons
  val extraFooterContent: IOptProperty<BeControl> get() = _extraFooterContent
  val notification: IProperty<BeNotification?> get() = _notification
  val activated: ISignal<Unit> get() = _activated
  val deactivated: ISignal<Unit> get() = _deactivated
  val loaded: IOptProperty<Boolean> get() = _loaded
  val resize: ISignal<Unit> get() = _resize
  // optimizeNested is switched on for minSize, maxSize, validationBehavior, result and loaded
  // only. content, extraFooterContent, buttons, notification and the predefined-button properties
  // hold control or button models, and they keep the default.
  init {
    _minSize.optimizeNested = true
    _maxSize.optimizeNested = true
    _validationBehavior.optimizeNested = true
    _result.optimizeNested = true
    _loaded.optimizeNested = true
  }

  // Registers the dialog's own fifteen reactive members plus eventLog under fixed names, so they
  // are bound and unbound together with the dialog. eventLog is a plain constructor value, not a
  // property, yet it is still added here, so a non-null log takes part in binding. The twelve
  // base-class members are not added in this block.
  init {
    bindableChildren.add("content" to _content)
    bindableChildren.add("minSize" to _minSize)
    bindableChildren.add("maxSize" to _maxSize)
    bindableChildren.add("eventLog" to eventLog)
    bindableChildren.add("validationBehavior" to _validationBehavior)
    bindableChildren.add("result" to _result)
    bindableChildren.add("acceptButton" to _acceptButton)
    bindableChildren.add("cancelButton" to _cancelButton)
    bindableChildren.add("helpButton" to _helpButton)
    bindableChildren.add("buttons" to _buttons)
    bindableChildren.add("extraFooterContent" to _extraFooterContent)
    bindableChildren.add("notification" to _notification)
    bindableChildren.add("activated" to _activated)
    bindableChildren.add("deactivated" to _deactivated)
    bindableChildren.add("loaded" to _loaded)
    bindableChildren.add("resize" to _resize)
  }

  // Prints every member, base-class ones included, one per indented line between "BeDialog (" and
  // ")". The order follows the constructor, with projectId first and the inherited members last.
  // This is not the wire order used by write, so the printed layout says nothing about
  // serialization.
  override fun print(printer: PrettyPrinter) {
    printer.println("BeDialog (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
      print("content = "); _content.print(printer); println()
      print("modality = "); modality.print(printer); println()
      print("title = "); title.print(printer); println()
      print("size = "); size.print(printer); println()
      print("minSize = "); _minSize.print(printer); println()
      print("maxSize = "); _maxSize.print(printer); println()
      print("isResizable = "); isResizable.print(printer); println()
      print("margin = "); margin.print(printer); println()
      print("eventLog = "); eventLog.print(printer); println()
      print("layoutPersistenceMode = "); layoutPersistenceMode.print(printer); println()
      print("controlBox = "); controlBox.print(printer); println()
      print("style = "); style.print(printer); println()
      print("validationBehavior = "); _validationBehavior.print(printer); println()
      print("result = "); _result.print(printer); println()
      print("acceptButton = "); _acceptButton.print(printer); println()
      print("cancelButton = "); _cancelButton.print(printer); println()
      print("helpButton = "); _helpButton.print(printer); println()
      print("buttons = "); _buttons.print(printer); println()
      print("extraFooterContent = "); _extraFooterContent.print(printer); println()
      print("notification = "); _notification.print(printer); println()
      print("activated = "); _activated.print(printer); println()
      print("deactivated = "); _deactivated.print(printer); println()
      print("loaded = "); _loaded.print(printer); println()
      print("resize = "); _resize.print(printer); println()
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
    printer.print(")")
  }

  // Returns a new, unbound dialog. projectId, modality, title, size, margin and the other fixed
  // settings are passed by reference as they are. eventLog and each reactive member, inherited
  // ones included, go through deepClonePolymorphic, so the copy does not share properties or
  // signals with this instance. The arguments follow the private constructor's order.
  override fun deepClone(): BeDialog {
    return BeDialog(
      projectId,
      _content.deepClonePolymorphic(),
      modality,
      title,
      size,
      _minSize.deepClonePolymorphic(),
      _maxSize.deepClonePolymorphic(),
      isResizable,
      margin,
      eventLog.deepClonePolymorphic(),
      layoutPersistenceMode,
      controlBox,
      style,
      _validationBehavior.deepClonePolymorphic(),
      _result.deepClonePolymorphic(),
      _acceptButton.deepClonePolymorphic(),
      _cancelButton.deepClonePolymorphic(),
      _helpButton.deepClonePolymorphic(),
      _buttons.deepClonePolymorphic(),
      _extraFooterContent.deepClonePolymorphic(),
      _notification.deepClonePolymorphic(),
      _activated.deepClonePolymorphic(),
      _deactivated.deepClonePolymorphic(),
      _loaded.deepClonePolymorphic(),
      _resize.deepClonePolymorphic(),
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

  // Acts as the marshaller for the type. The fixed id identifies BeDialog when it is read or
  // written polymorphically, so it has to stay the same for both sides to recognize the type.
  companion object : IMarshaller<BeDialog> {
    override val _type: KClass<BeDialog> = BeDialog::class
    override val id: RdId get() = RdId(18112446863518L)

    /**
     * Serializers are cached once here and shared by the public constructor and by read.
     * nullable() adds a presence flag in front of the value, and list() writes the elements of the
     * button list one by one through the polymorphic button serializer.
     */
    private val __BeControlSizeNullableSerializer: ISerializer<BeControlSize?> = AbstractPolymorphic(BeControlSize).nullable()
    private val __BePredefinedBehaviorButtonNullableSerializer: ISerializer<BePredefinedBehaviorButton?> = BePredefinedBehaviorButton.nullable()
    private val __BeAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
    private val __BeNotificationNullableSerializer: ISerializer<BeNotification?> = BeNotification.nullable()
    private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialog {
      // The dialog's RdId comes first on the wire, matching value.rdid.write in write. It is
      // attached to the rebuilt object by withId only after every field has been read.
      val _id = RdId.read(buffer)
      // the inherited properties come first on the wire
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
      // Kotlin evaluates these named arguments in the order written, not in parameter order, so
      // this list is the wire order for the dialog's own fields and must stay aligned with write.
      // For a null title, readNullable reads the false presence flag that writeNullable wrote and
      // yields null without reading a string.
      return BeDialog(
        projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) },
        _content = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl)),
        modality = buffer.readEnum<DialogModality>(),
        title = buffer.readNullable { buffer.readString() },
        size = ctx.serializers.readPolymorphic(ctx, buffer, BeControlSize),
        _minSize = RdProperty.read(ctx, buffer, __BeControlSizeNullableSerializer),
        _maxSize = RdProperty.read(ctx, buffer, __BeControlSizeNullableSerializer),
        isResizable = buffer.readBool(),
        margin = BeMargin.read(ctx, buffer),
        eventLog = buffer.readNullable { BeEventLog.read(ctx, buffer) },
        layoutPersistenceMode = buffer.readEnum<DialogLayoutPersistenceMode>(),
        controlBox = buffer.readEnum<BeDialogControlBox>(),
        style = buffer.readEnum<BeDialogStyle>(),
        _validationBehavior = RdOptionalProperty.read(ctx, buffer, BeDialogState.marshaller),
        _result = RdOptionalProperty.read(ctx, buffer, DialogResult.marshaller),
        _acceptButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer),
        _cancelButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer),
        _helpButton = RdProperty.read(ctx, buffer, __BePredefinedBehaviorButtonNullableSerializer),
        _buttons = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer),
        _extraFooterContent = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl)),
        _notification = RdProperty.read(ctx, buffer, __BeNotificationNullableSerializer),
        _activated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void),
        _deactivated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void),
        _loaded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool),
        _resize = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void),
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
      ).withId(_id)
    }

    /**
     * Mirrors read field for field: rdid first, then the twelve inherited members, then projectId
     * through resize. Adding, removing or reordering a field here needs the same change in read,
     * or every field after it is decoded from the wrong bytes.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialog) {
      value.rdid.write(buffer)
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
      // projectId, title and eventLog are nullable, so each gets a presence flag. The nested
      // writer runs only when the value is non-null.
      buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
      RdOptionalProperty.write(ctx, buffer, value._content)
      buffer.writeEnum(value.modality)
      buffer.writeNullable(value.title) { buffer.writeString(it) }
      // Writes the runtime type of size along with its data, which lets read rebuild the same
      // BeControlSize subclass.
      ctx.serializers.writePolymorphic(ctx, buffer, value.size)
      RdProperty.write(ctx, buffer, value._minSize)
      RdProperty.write(ctx, buffer, value._maxSize)
      // isResizable is always written, even when it holds the default true, because read always
      // expects one bool at this position.
      buffer.writeBool(value.isResizable)
      BeMargin.write(ctx, buffer, value.margin)
      buffer.writeNullable(value.eventLog) { BeEventLog.write(ctx, buffer, it) }
      buffer.writeEnum(value.layoutPersistenceMode)
      buffer.writeEnum(value.controlBox)
      buffer.writeEnum(value.style)
      RdOptionalProperty.write(ctx, buffer, value._validationBehavior)
      RdOptionalProperty.write(ctx, buffer, value._result)
      // The three predefined buttons share one nullable serializer. Each is written as its own
      // property, in accept, cancel, help order, matching read.
      RdProperty.write(ctx, buffer, value._acceptButton)
      RdProperty.write(ctx, buffer, value._cancelButton)
      RdProperty.write(ctx, buffer, value._helpButton)
      RdOptionalProperty.write(ctx, buffer, value._buttons)
      RdOptionalProperty.write(ctx, buffer, value._extraFooterContent)
      RdProperty.write(ctx, buffer, value._notification)
      // Signals are written here even though they carry only Unit payloads, because read always
      // reads a signal at each of these positions.
      RdSignal.write(ctx, buffer, value._activated)
      RdSignal.write(ctx, buffer, value._deactivated)
      RdOptionalProperty.write(ctx, buffer, value._loaded)
      RdSignal.write(ctx, buffer, value._resize)
    }
  }
  
}
