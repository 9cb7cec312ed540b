/*
 * A combo box control model that pairs one editor control with a reactive list of value controls
 * and a selected index, synchronized through the rd framework. It extends the validation-aware
 * control base, handing the twelve inherited reactive members to the superclass and keeping its
 * own three. The companion marshaller writes the id, then the inherited members, then
 * editorComponent, values and selectedIndex, and read consumes them in that same order to rebuild
 * the object and reattach its id. The public one-argument constructor fills every member with
 * defaults, deepClone copies each member, and print dumps all fifteen for debugging.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes ready-made reactive members so that read and
 * deepClone can supply deserialized or cloned instances; other code builds a combo box through the
 * one-argument constructor.
 */
class BeEditorComboBox private constructor(
	val editorComponent: BeControl,
	private val _values: RdList<BeControl>,
	private val _selectedIndex: RdProperty<Int>,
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
) : BeControlWithValidationOnProperty(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)  {
	
	//companion
	companion object : IMarshaller<BeEditorComboBox> {
		override val _type: KClass<BeEditorComboBox> = BeEditorComboBox::class
		/**
		 * The polymorphic serializers match this type by this id, so the value must stay the same
		 * on both sides of the connection.
		 */
		override val id: RdId get() = RdId(-3285021631668818112L)
		
		/**
		 * The id goes first and the members follow in a fixed order; read relies on exactly this
		 * sequence, so reordering or adding a member here without changing read misaligns every
		 * later value in the buffer.
		 */
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorComboBox)  {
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
			// editorComponent is written polymorphically, so its concrete BeControl subtype is
			// recorded and can be restored on the reading side.
			ctx.serializers.writePolymorphic(ctx, buffer, value.editorComponent)
			RdList.write(ctx, buffer, value._values)
			RdProperty.write(ctx, buffer, value._selectedIndex)
		}
		
		/**
		 * Each read call mirrors the matching write call, using the same marshaller, for example
		 * Bool for handledByParent and the nullable string marshaller for tooltip.
		 */
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorComboBox  {
			val _id = RdId.read(buffer)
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
			// readPolymorphic uses BeControl as the abstract marshaller for an editor subtype it
			// does not recognize.
			val editorComponent = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
			// Wrapping BeControl in AbstractPolymorphic lets each list element carry and restore
			// its own concrete subtype.
			val _values = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
			val _selectedIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
			val res = BeEditorComboBox(
				editorComponent,
				_values,
				_selectedIndex,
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
			// withId gives the rebuilt instance the id that was read first, so it keeps the same
			// identity as the object that was written.
			res.withId(_id)
			return res
		}
		
		private val __StringSerializer = FrameworkMarshallers.String
		/**
		 * tooltip is the only string member that may be null, so it needs this nullable variant;
		 * controlId uses the plain one.
		 */
		private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
		
	}
	/**
	 * Every member, including editorComponent and each element of values, is cloned into a fresh
	 * object, and withId is not called, so the copy does not carry this instance's id.
	 */
	override fun deepClone(): BeEditorComboBox  {
		return BeEditorComboBox(
			editorComponent.deepClonePolymorphic(),
			_values.deepClonePolymorphic(),
			_selectedIndex.deepClonePolymorphic(),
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
	//property
	val values: IMutableViewableList<BeControl> get() = _values
	/**
	 * The one-argument constructor starts this at -1, and nothing in this class ties the value to
	 * the current size of values.
	 */
	val selectedIndex: IProperty<Int> get() = _selectedIndex
	//initializer
	init {
		_selectedIndex.optimizeNested = true
	}
	
	/**
	 * Only the three members declared here are registered; the name given with each is the key
	 * under which it is bound as a child of this control.
	 */
	init {
		bindableChildren.add("editorComponent" to editorComponent)
		bindableChildren.add("values" to _values)
		bindableChildren.add("selectedIndex" to _selectedIndex)
	}
	
	//secondary constructor
	constructor(
		editorComponent: BeControl
	) : this(
		editorComponent,
		RdList(AbstractPolymorphic(BeControl)),
		RdProperty(-1, FrameworkMarshallers.Int),
		RdOptionalProperty(ValidationResult),
		RdOptionalProperty(ValidationStyle.marshaller),
		RdProperty(false, FrameworkMarshallers.Bool),
		RdSignal(ValidationTrigger.marshaller),
		RdProperty(true, FrameworkMarshallers.Bool),
		RdProperty("", __StringSerializer),
		RdOptionalProperty(FrameworkMarshallers.Int),
		RdOptionalProperty(FrameworkMarshallers.Int),
		RdOptionalProperty(FrameworkMarshallers.Bool),
		RdProperty<String?>(null, __StringNullableSerializer),
		RdSignal(FrameworkMarshallers.Void),
		RdOptionalProperty(ControlVisibility.marshaller)
	)
	
	//pretty print
	override fun print(printer: PrettyPrinter) {
		// The output looks like "BeEditorComboBox (", then one indented "name = value" line for
		// each member, then ")".
		printer.println("BeEditorComboBox (")
		printer.indent {
			print("editorComponent = "); editorComponent.print(printer); println()
			print("values = "); _values.print(printer); println()
			print("selectedIndex = "); _selectedIndex.print(printer); println()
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
}
