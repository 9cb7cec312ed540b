/*
 * Models a panel control whose state is a set of reactive properties and which carries an optional
 * list of child controls, each paired with its layout constraints. It inherits the common control
 * properties from BeControl and adds `items`. The companion marshaller reads and writes the panel
 * field by field: the id first, then the eight inherited properties in constructor order, then
 * `items` last, so `read` and `write` must change together. The panel can also be pretty-printed
 * and deep-cloned, and both rebuild or walk the same nine properties.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the no-arg constructor, `read`
 * or `deepClone`. `items` is the first argument here, but it is serialized last.
 */
class BeGridBagLayoutPanel private constructor(
    private val _items: RdOptionalProperty<List<BeControlWithConstraints>>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    init {
        // Registering `_items` under the name "items" adds it to the bindable children, so it
        // takes part in binding alongside the properties BeControl registers.
        bindableChildren.add("items" to _items)
    }
    
    companion object : IMarshaller<BeGridBagLayoutPanel> {
        override val _type: KClass<BeGridBagLayoutPanel> = BeGridBagLayoutPanel::class
        
        /**
         * This is a fixed type id that identifies this marshaller's type and is returned on every
         * access.
         */
        override val id: RdId get() = RdId(9013598676147326734L)
        
        /**
         * These serializers are built once and shared by `read`, the no-arg constructor and the
         * nullable tooltip serializer derived below.
         */
        private val __BeControlWithConstraintsListSerializer = BeControlWithConstraints.list()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = __StringSerializer.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridBagLayoutPanel  {
            // The read order mirrors `write` exactly: the id first, then enabled, controlId,
            // uniqueId, dataId, focusable, tooltip, focus and visible. Reordering any line here
            // without changing `write` would misalign every field after it.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val items = RdOptionalProperty.read(ctx, buffer, __BeControlWithConstraintsListSerializer )
            // `withId` attaches the id read first, so the rebuilt panel keeps the id it was
            // written with.
            return BeGridBagLayoutPanel(items, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridBagLayoutPanel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // `items` is written last to match `read`, even though it is the constructor's first
            // argument.
            RdOptionalProperty.write(ctx, buffer, value._items)
        }
        
        
    }
    //fields
    val items: IOptProperty<List<BeControlWithConstraints>> get() = _items
    
    //secondary constructor
    constructor(): this(
        RdOptionalProperty(__BeControlWithConstraintsListSerializer)    ,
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
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeGridBagLayoutPanel (")
        printer.indent {
            // Printing lists `items` first, unlike the wire order, and each property prints itself
            // through its own `print`.
            print("items = "); _items.print(printer); println()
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
    override fun deepClone(): BeGridBagLayoutPanel  {
        // Every property is cloned through `deepClonePolymorphic` into new property objects.
        // Unlike `read`, no id is attached here.
        return BeGridBagLayoutPanel(
            _items.deepClonePolymorphic(),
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
