/*
 * Models a menu control that carries a list of menu items and a display style on top of the common
 * control state, and moves it across the rd protocol. The companion marshaller writes the
 * control's id, the inherited control properties, the item list and then the style, and read
 * rebuilds them in the same order. Reading restores the id with withId. The init block registers
 * the item list as a bindable child, so it is bound together with the menu. The public constructor
 * builds fresh, unset reactive parts, and print and deepClone walk over the same set of fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the secondary constructor, from
 * read or from deepClone; each of these supplies every reactive part explicitly.
 */
class BeMenu private constructor(
    private val _menuItems: com.jetbrains.rd.framework.impl.RdList<BeMenuItem>,
    val beMenuStyle: BeMenuStyle = BeMenuStyle.ACTION_BUTTON,
    _enabled: com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
    _controlId: com.jetbrains.rd.framework.impl.RdProperty<String>,
    _uniqueId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _dataId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _focusable: com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<String?>,
    _focus: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    _visible: com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>
) : BeControl(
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
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<BeMenu> {
        override val _type: KClass<BeMenu> = BeMenu::class
        /**
         * Fixed type id that the marshaller registers for this class; it must stay the same on
         * both ends of the protocol.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(0x4636a0e35L)
        
        /**
         * Fields are read in exactly the order write emits them: the id, then the eight inherited
         * control parts, then the menu items, then the style. Any reordering on one side without
         * the other shifts every later field.
         */
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): BeMenu  {
            val _id = com.jetbrains.rd.framework.RdId.read(buffer)
            val _enabled = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = com.jetbrains.rd.framework.impl.RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Items are read with the BeMenuItem marshaller, the same one the secondary
            // constructor gives the list.
            val _menuItems = com.jetbrains.rd.framework.impl.RdList.read(ctx, buffer, BeMenuItem)
            val beMenuStyle = buffer.readEnum<BeMenuStyle>()
            // withId puts back the id read first, so the rebuilt menu keeps the identity the
            // writing side gave it.
            return BeMenu(_menuItems, beMenuStyle, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: BeMenu)  {
            // The id goes first because read consumes it before anything else.
            value.rdid.write(buffer)
            com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._enabled)
            com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._controlId)
            com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._dataId)
            com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._focusable)
            com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._tooltip)
            com.jetbrains.rd.framework.impl.RdSignal.write(ctx, buffer, value._focus)
            com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._visible)
            com.jetbrains.rd.framework.impl.RdList.write(ctx, buffer, value._menuItems)
            // Style is written last and must be read with readEnum of the same enum type.
            buffer.writeEnum(value.beMenuStyle)
        }
        
        /**
         * Cached marshallers shared by read and the secondary constructor, so both build the
         * string properties with the same serializers.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //fields
    val menuItems: IMutableViewableList<BeMenuItem> get() = _menuItems
    //constructor
    init {
        // Without this registration the item list would not be bound with the menu, and changes to
        // the items would not be synchronized.
        bindableChildren.add("menuItems" to _menuItems)
    }
    
    /**
     * Starts a menu with no items, enabled set to true, a null tooltip and all optional properties
     * unset; only the style can be chosen here.
     */
    constructor(beMenuStyle: BeMenuStyle = BeMenuStyle.ACTION_BUTTON) : this(
        com.jetbrains.rd.framework.impl.RdList<BeMenuItem>(BeMenuItem),
        beMenuStyle,
        com.jetbrains.rd.framework.impl.RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        com.jetbrains.rd.framework.impl.RdProperty<String>("", __StringSerializer),
        com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        com.jetbrains.rd.framework.impl.RdProperty<String?>(null, __StringNullableSerializer),
        com.jetbrains.rd.framework.impl.RdSignal<Unit>(FrameworkMarshallers.Void),
        com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    ) {
    }
    
    /**
     * Debug output lists menuItems and style first, which is not the wire order; print does not
     * affect serialization.
     */
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
        printer.println("BeMenu (")
        printer.indent {
            print("menuItems = "); _menuItems.print(printer); println()
            print("beMenuStyle = "); beMenuStyle.print(printer); println()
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
    override fun deepClone(): BeMenu   {
        // Each reactive part is deep-cloned separately, while the style enum is reused as is. No
        // withId call follows, so the clone does not take over this menu's id.
        return BeMenu(
            _menuItems.deepClonePolymorphic(),
            beMenuStyle,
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
