/*
 * Models a console control made of two child controls, an editor and a command editor, plus a
 * nullable prompt property, on top of the common BeControl properties. The companion writes the
 * inherited properties first, then the prompt, then the two children. read consumes them in that
 * same order. Both init blocks run for every construction path: read, deepClone and the public
 * constructor. They flag the prompt and register the prompt and both children as bindable
 * children. The public constructor supplies defaults: enabled, an empty control id, no tooltip and
 * no prompt.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * _prompt is kept private and exposed read/write through the prompt property. editor and
 * commandEditor are fixed child controls that cannot be replaced after construction.
 */
class BeConsole private constructor(
  private val _prompt: RdProperty<BeConsolePrompt?>,
  val editor: BeControl,
  val commandEditor: BeControl,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
  //companion
  
  companion object : IMarshaller<BeConsole> {
    override val _type: KClass<BeConsole> = BeConsole::class
    
    /**
     * This is the type tag used when a BeConsole is written polymorphically, for example as the
     * editor of another console.
     */
    override val id: RdId get() = RdId(561485149254849L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeConsole  {
      // The read order must match write exactly: the id, eight inherited properties, the prompt,
      // then the two children.
      val _id = RdId.read(buffer)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // The prompt is read after all the inherited fields, even though it is the first constructor
      // parameter.
      val _prompt = RdProperty.read(ctx, buffer, __BeConsolePromptNullableSerializer)
      // Both children are read polymorphically, so each can be any BeControl subtype whose
      // marshaller is registered in ctx.serializers.
      val editor = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      val commandEditor = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      // Arguments are matched by constructor position, not by wire order, so the prompt and the
      // children move to the front here.
      val res = BeConsole(_prompt, editor, commandEditor, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
      res.withId(_id)
      return res
    }
    
    /**
     * This mirrors read field for field. Adding a field means inserting it at the same position in
     * both methods.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeConsole)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdProperty.write(ctx, buffer, value._prompt)
      ctx.serializers.writePolymorphic<BeControl>(ctx, buffer,  value.editor)
      ctx.serializers.writePolymorphic<BeControl>(ctx, buffer,  value.commandEditor)
    }
    
    
    //fields
    private val __BeConsolePromptNullableSerializer = BeConsolePrompt.nullable()
    /**
     * A single String marshaller instance is shared by read and the public constructor for
     * controlId.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  
  
  //constructor
  init {
    // This is set in an init block, so every instance gets the flag no matter which constructor or
    // factory created it.
    _prompt.optimizeNested = true
  }
  init {
    // The names given here label the children that are bound together with the console. Only the
    // prompt and the two child controls are added in this class.
    bindableChildren.add("prompt" to _prompt)
    bindableChildren.add("editor" to editor)
    bindableChildren.add("commandEditor" to commandEditor)
  }
  
  /**
   * Callers see only the IProperty interface and never the underlying RdProperty.
   */
  val prompt : IProperty<BeConsolePrompt?> get() = _prompt
  /**
   * Example: BeConsole(a, b) yields enabled = true, controlId = "", tooltip = null, prompt = null,
   * with uniqueId, dataId, focusable and visible left unset.
   */
  constructor(
    editor: BeControl,
    commandEditor: BeControl
  ) : this(
    RdProperty<BeConsolePrompt?>(null, __BeConsolePromptNullableSerializer),
    editor,
    commandEditor,
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The printed order puts the prompt and the children first, which differs from the
    // serialization order.
    printer.println("BeConsole (")
    printer.indent {
      print("prompt = "); _prompt.print(printer); println()
      print("editor = "); editor.print(printer); println()
      print("commandEditor = "); commandEditor.print(printer); println()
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
  //deepClone
  override fun deepClone(): BeConsole   {
    // Unlike BeCompletionNoActionItem.deepClone, every field here is cloned, including both child
    // controls, so the clone shares no reactive state with the original.
    return BeConsole(
      _prompt.deepClonePolymorphic(),
      editor.deepClonePolymorphic(),
      commandEditor.deepClonePolymorphic(),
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
