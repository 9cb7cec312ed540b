/*
 * Models a toolbar control as reactive protocol state built on BeControl, adding content, a dock
 * position, a style, left, right and secondary item lists, and target and place strings. The
 * companion object is the marshaller: read rebuilds an instance from a buffer and write emits one.
 * Both handle the inherited BeControl fields first and then the toolbar's own fields, so the two
 * methods must keep exactly the same order and serializers. The init blocks register the reactive
 * members as bindable children, and print and deepClone walk every field.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made reactive containers. The read method supplies
 * deserialized ones, deepClone supplies copies, and the secondary constructor creates fresh ones
 * with defaults: empty strings, a null place and tooltip, enabled set to true, and unset optional
 * properties.
 */
class BeToolbar private constructor(
    val content : BeControl,
    private val _target : RdProperty<String>,
    val dock : BeDock,
    val toolbarStyle : ToolbarStyle = ToolbarStyle.DEFAULT,
    private val _leftItems : RdList<BeControl>,
    private val _primaryLeftItems : RdOptionalProperty<List<BeControl>>,
    private val _rightItems : RdList<BeControl>,
    private val _primaryRightItems : RdOptionalProperty<List<BeControl>>,
    private val _secondaryItems : RdList<BeButton>,
    private val _place : RdProperty<String?>,
    _enabled : RdProperty<Boolean>,
    _controlId : RdProperty<String>,
    _uniqueId : RdOptionalProperty<Int>,
    _dataId : RdOptionalProperty<Int>,
    _focusable : RdOptionalProperty<Boolean>,
    _tooltip : RdProperty<String?>,
    _focus : RdSignal<Unit>,
    _visible : RdOptionalProperty<ControlVisibility>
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
    //companion
    
    companion object : IMarshaller<BeToolbar> {
        override val _type : KClass<BeToolbar> = BeToolbar::class
        /**
         * This is the fixed id the marshaller reports for this type. Readers of the same bytes
         * must use the same value to pick this marshaller.
         */
        override val id get() = RdId(561500237519589)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbar {
            // The entity id is read first and reapplied through withId on the return, so the
            // rebuilt toolbar keeps the id that write emitted.
            val _id = RdId.read(buffer)
            // These inherited BeControl fields come before the toolbar's own fields, matching the
            // write method. Reading any field out of order shifts every later read in the buffer.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            
            // The content is read polymorphically, so whatever BeControl subtype was written comes
            // back as that subtype and not as a plain BeControl.
            val content            = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val _target            = RdProperty.read(ctx, buffer, __StringSerializer)
            val dock               = buffer.readEnum<BeDock>()
            val toolbarStyle       = buffer.readEnum<ToolbarStyle>()
            // Each element goes through AbstractPolymorphic, so a list can mix different BeControl
            // subtypes.
            val _leftItems         = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            // Unlike the RdList fields, this optional property holds a whole list as one value.
            // The list is replaced as a unit, and the property may be unset.
            val _primaryLeftItems  = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val _rightItems        = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val _primaryRightItems = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val _secondaryItems    = RdList.read(ctx, buffer, AbstractPolymorphic(BeButton))
            val _place             = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            
            // The constructor takes the toolbar fields first and the base fields last, which is
            // the opposite of the read order. Each argument must still go to its matching
            // parameter.
            return BeToolbar(
                content, _target, dock, toolbarStyle, _leftItems, _primaryLeftItems, _rightItems, _primaryRightItems,
                _secondaryItems, _place, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible
            ).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbar) {
            // The id is written first so that read can restore it with withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            
            // From here on, the toolbar's own fields are written in the same order that read
            // consumes them.
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._target)
            buffer.writeEnum(value.dock)
            // The dock and style are plain enums, not reactive containers, so they are written
            // once and never change afterwards.
            buffer.writeEnum(value.toolbarStyle)
            RdList.write(ctx, buffer, value._leftItems)
            RdOptionalProperty.write(ctx, buffer, value._primaryLeftItems)
            RdList.write(ctx, buffer, value._rightItems)
            RdOptionalProperty.write(ctx, buffer, value._primaryRightItems)
            RdList.write(ctx, buffer, value._secondaryItems)
            RdProperty.write(ctx, buffer, value._place)
        }
        
        /**
         * These serializer instances are shared by read and by the secondary constructor, so a
         * freshly built toolbar and a deserialized one encode their strings and lists the same
         * way.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * This wraps the polymorphic BeControl serializer with list(), giving the one-value list
         * encoding used by both primary item properties.
         */
        private val __BeControlListSerializer = AbstractPolymorphic(BeControl).list()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    //fields
    val target : IProperty<String> get() = _target
    /**
     * These getters expose the private containers through mutable reactive interfaces. Callers add
     * or remove items here, and the underlying RdList stays the one that is serialized and bound.
     */
    val leftItems : IMutableViewableList<BeControl> get() = _leftItems
    val primaryLeftItems : IOptProperty<List<BeControl>> get() = _primaryLeftItems
    val rightItems : IMutableViewableList<BeControl> get() = _rightItems
    val primaryRightItems : IOptProperty<List<BeControl>> get() = _primaryRightItems
    val secondaryItems : IMutableViewableList<BeButton> get() = _secondaryItems
    val place : IProperty<String?> get() = _place
    //initializer
    init {
        // This flag is set only on the two plain-string properties. The list-valued and
        // control-valued members keep their default setting.
        _target.optimizeNested = true
        _place.optimizeNested = true
    }
    
    init {
        // Every toolbar field that is a reactive container is registered under its name. The dock
        // and toolbarStyle enums are left out because they hold no reactive state. The inherited
        // fields are not listed here.
        bindableChildren.add("content" to content)
        bindableChildren.add("target" to _target)
        bindableChildren.add("leftItems" to _leftItems)
        bindableChildren.add("primaryLeftItems" to _primaryLeftItems)
        bindableChildren.add("rightItems" to _rightItems)
        bindableChildren.add("primaryRightItems" to _primaryRightItems)
        bindableChildren.add("secondaryItems" to _secondaryItems)
        bindableChildren.add("place" to _place)
    }
    
    //secondary constructor
    constructor(
        content: BeControl,
        dock: BeDock,
        toolbarStyle: ToolbarStyle = ToolbarStyle.DEFAULT
    ) : this(
        content,
        RdProperty<String>("", __StringSerializer),
        dock,
        toolbarStyle,
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        RdList<BeButton>(AbstractPolymorphic(BeButton)),
        RdProperty<String?>(null, __StringNullableSerializer),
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
    override fun print(printer: PrettyPrinter) {
        // The output starts with the type name and a parenthesis, and each field is printed on its
        // own indented line.
        printer.println("BeToolbar (")
        printer.indent {
            // The content is printed through its own print method, so the nested controls appear
            // inside this block.
            print("content = "); content.print(printer); println()
            print("target = "); _target.print(printer); println()
            print("dock = "); dock.print(printer); println()
            print("toolbarStyle = "); toolbarStyle.print(printer); println()
            print("leftItems = "); _leftItems.print(printer); println()
            print("primaryLeftItems = "); _primaryLeftItems.print(printer); println()
            print("rightItems = "); _rightItems.print(printer); println()
            print("primaryRightItems = "); _primaryRightItems.print(printer); println()
            print("secondaryItems = "); _secondaryItems.print(printer); println()
            print("place = "); _place.print(printer); println()
            // The inherited BeControl fields are printed after the toolbar fields. This is the
            // reverse of the serialization order and has no effect on the wire format.
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeToolbar {
        // Each reactive container and the content are copied with deepClonePolymorphic, while dock
        // and toolbarStyle are passed as they are because they are immutable enums. The clone is
        // built without withId, so it does not carry this instance's rdid.
        return BeToolbar(
            content.deepClonePolymorphic(),
            _target.deepClonePolymorphic(),
            dock,
            toolbarStyle,
            _leftItems.deepClonePolymorphic(),
            _primaryLeftItems.deepClonePolymorphic(),
            _rightItems.deepClonePolymorphic(),
            _primaryRightItems.deepClonePolymorphic(),
            _secondaryItems.deepClonePolymorphic(),
            _place.deepClonePolymorphic(),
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
