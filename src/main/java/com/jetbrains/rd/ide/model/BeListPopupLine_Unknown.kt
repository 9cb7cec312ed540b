/*
 * Holds a popup-line entry whose concrete type this side does not recognise, keeping its id and
 * unparsed bytes next to the fields it shares with BeListPopupLine. The companion marshaller can
 * only write: it sends the known fields in a fixed order and then the kept bytes, while read
 * always throws. print lists every field for debugging, and deepClone rebuilds the object from
 * copies of each reactive member. Other code should treat unknownId and unknownBytes as opaque;
 * nothing here reads or changes their contents.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Entry of the model that we do not understand. This implementation keeps its raw bytes.
 */
class BeListPopupLine_Unknown(
  hasSubstep: Boolean,
  _nextStep: RdOptionalProperty<StepPopupContent>,
  _mnemonicString: RdOptionalProperty<String>,
  _isSelected: RdProperty<Boolean>,
  columnElements: List<BeControl>,
  _isExpanded: RdProperty<Boolean>,
  _children: RdList<BeTreeGridLine>,
  _signal: RdSignal<Unit>,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>,
  override val unknownId: RdId, val unknownBytes: ByteArray
) : BeListPopupLine(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
  // Builds an instance with default-initialized properties
  private constructor(
    hasSubstep: Boolean,
    columnElements: List<BeControl>,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    hasSubstep,
    RdOptionalProperty<StepPopupContent>(AbstractPolymorphic(StepPopupContent)),
    RdOptionalProperty<String>(__StringSerializer),
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
    columnElements,
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
    RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
    unknownId,
    unknownBytes
  )

  /**
   * Prints the fields in constructor order, not wire order, so hasSubstep appears first here but
   * is written near the end by write.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeListPopupLine_Unknown (")
    // Each entry is a name label, then the member's own print output, then a newline, all indented
    // one level under the header.
    printer.indent {
      print("hasSubstep = ")
      hasSubstep.print(printer)
      println()
      print("nextStep = ")
      _nextStep.print(printer)
      println()
      print("mnemonicString = ")
      _mnemonicString.print(printer)
      println()
      print("isSelected = ")
      _isSelected.print(printer)
      println()
      print("columnElements = ")
      columnElements.print(printer)
      println()
      print("isExpanded = ")
      _isExpanded.print(printer)
      println()
      print("children = ")
      _children.print(printer)
      println()
      print("signal = ")
      _signal.print(printer)
      println()
      print("enabled = ")
      _enabled.print(printer)
      println()
      print("controlId = ")
      _controlId.print(printer)
      println()
      print("uniqueId = ")
      _uniqueId.print(printer)
      println()
      print("dataId = ")
      _dataId.print(printer)
      println()
      print("focusable = ")
      _focusable.print(printer)
      println()
      print("tooltip = ")
      _tooltip.print(printer)
      println()
      print("focus = ")
      _focus.print(printer)
      println()
      print("visible = ")
      _visible.print(printer)
      println()
    }
    // The closing parenthesis goes at the outer level with no newline, so any caller text
    // continues on the same line.
    printer.print(")")
  }
  
  /**
   * The companion object is the marshaller for this type, so the class name can be passed wherever
   * an IMarshaller is expected.
   */
  companion object : IMarshaller<BeListPopupLine_Unknown> {
    override val _type: KClass<BeListPopupLine_Unknown> = BeListPopupLine_Unknown::class
    /**
     * Cached marshallers that the private constructor uses for its String and String? properties.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    /**
     * The getter returns a new RdId built from the same constant on every access, so the value
     * never changes.
     */
    override val id: RdId get() = RdId(-8546909225828108649L)
    
    @Suppress("DuplicatedCode")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeListPopupLine_Unknown {
      // Any call fails with NotImplementedError, so this marshaller can only write.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * The field order is the wire layout. The base-class fields go first, starting with
     * isSelected, and then hasSubstep, nextStep and mnemonicString. Swapping any two lines shifts
     * every later field for the reader.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeListPopupLine_Unknown)  {
      // The instance's own rdid goes first, ahead of every field value.
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._isSelected)
      // Writes the element count as an Int, then each control polymorphically. An empty list
      // writes only 0, for example.
      buffer.writeInt(value.columnElements.size); value.columnElements.forEach{ v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
      RdProperty.write(ctx, buffer, value._isExpanded)
      RdList.write(ctx, buffer, value._children)
      RdSignal.write(ctx, buffer, value._signal)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // hasSubstep is a plain Boolean rather than a reactive property, so it is written directly
      // as one bool.
      buffer.writeBool(value.hasSubstep)
      RdOptionalProperty.write(ctx, buffer, value._nextStep)
      RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
      // The kept bytes go last, after every known field, and they are written as given without
      // being looked at.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  /**
   * Each reactive member and the column list is cloned with deepClonePolymorphic. hasSubstep,
   * unknownId and the same unknownBytes array reference are passed through unchanged, so the clone
   * and the original share that array.
   */
  override fun deepClone(): BeListPopupLine_Unknown   {
    return BeListPopupLine_Unknown(
      hasSubstep,
      _nextStep.deepClonePolymorphic(),
      _mnemonicString.deepClonePolymorphic(),
      _isSelected.deepClonePolymorphic(),
      columnElements.deepClonePolymorphic(),
      _isExpanded.deepClonePolymorphic(),
      _children.deepClonePolymorphic(),
      _signal.deepClonePolymorphic(),
      _enabled.deepClonePolymorphic(),
      _controlId.deepClonePolymorphic(),
      _uniqueId.deepClonePolymorphic(),
      _dataId.deepClonePolymorphic(),
      _focusable.deepClonePolymorphic(),
      _tooltip.deepClonePolymorphic(),
      _focus.deepClonePolymorphic(),
      _visible.deepClonePolymorphic(),
      unknownId, unknownBytes
    )
  }
}
