/*
 * BeStyleControl wraps one content control and adds reactive styling slots (margin, background
 * colour, opacity, bounds, border, a list of sizes, cursor and custom tooltip) to the state
 * inherited from BeControlContainer. The companion marshaller writes the id, then the polymorphic
 * content, then the nine inherited members, then the eight styling members. Read must consume them
 * in exactly that order. The init block registers the styling members as bindable children, so
 * they are bound together with the inherited ones. New controls come from the secondary
 * constructor with unset members, and deepClone rebuilds one member by member.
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
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the secondary constructor, read
 * or deepClone, which supply every reactive member. The first eight parameters belong to this
 * class. The rest are passed unchanged to BeControlContainer.
 */
class BeStyleControl private constructor(
    private val _margin: RdProperty<BeMarginModifier?>,
    private val _backgroundColor: RdProperty<BeBackgroundColorModifier?>,
    private val _opacity: RdProperty<BeOpacityModifier?>,
    private val _bounds: RdProperty<BeBoundsModifier?>,
    private val _border: RdProperty<BeBorderModifier?>,
    private val _sizes: RdList<BeSizeModifier>,
    private val _cursor: RdProperty<BeCursorModifier?>,
    private val _customTooltip: RdProperty<BeTooltip?>,
    content: BeControl,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlContainer(
    content,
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
    
    companion object : IMarshaller<BeStyleControl> {
        override val _type: KClass<BeStyleControl> = BeStyleControl::class
        /**
         * This fixed id registers the type with polymorphic serializers and must match the id the
         * other side uses.
         */
        override val id: RdId get() = RdId(8139952399851587906)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeStyleControl  {
            // The id is read first but attached only at the end through withId, so the rebuilt
            // control keeps the identity the writer sent.
            val _id = RdId.read(buffer)
            // The content is read polymorphically because it can be any BeControl subtype, and the
            // concrete marshaller is chosen from type information in the stream.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            // The inherited members are read before the styling ones, in the same order as write.
            // Swapping any two reads would misinterpret the following bytes.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Each styling property uses a nullable marshaller, so an unset modifier travels as
            // null rather than being omitted.
            val _margin = RdProperty.read(ctx, buffer, BeMarginModifier.nullable())
            val _backgroundColor = RdProperty.read(ctx, buffer, BeBackgroundColorModifier.nullable())
            val _opacity = RdProperty.read(ctx, buffer, BeOpacityModifier.nullable())
            val _bounds = RdProperty.read(ctx, buffer, BeBoundsModifier.nullable())
            val _border = RdProperty.read(ctx, buffer, BeBorderModifier.nullable())
            // The sizes member is a list, not a nullable property, so "no size modifiers" is an
            // empty list.
            val _sizes = RdList.read(ctx, buffer, BeSizeModifier)
            val _cursor = RdProperty.read(ctx, buffer, BeCursorModifier.nullable())
            val _customTooltip = RdProperty.read(ctx, buffer, BeTooltip.nullable())
            // The constructor takes the styling members first, then content and the base members,
            // which is a different order from the stream. Arguments are matched by position, not
            // by read order.
            return BeStyleControl(_margin, _backgroundColor, _opacity, _bounds, _border, _sizes, _cursor, _customTooltip, content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeStyleControl)  {
            // Write mirrors read step for step: the id, the content, the base members, then the
            // styling members.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._margin)
            RdProperty.write(ctx, buffer, value._backgroundColor)
            RdProperty.write(ctx, buffer, value._opacity)
            RdProperty.write(ctx, buffer, value._bounds)
            RdProperty.write(ctx, buffer, value._border)
            RdList.write(ctx, buffer, value._sizes)
            RdProperty.write(ctx, buffer, value._cursor)
            RdProperty.write(ctx, buffer, value._customTooltip)
        }
        
        
    }
    //fields
    val margin: IProperty<BeMarginModifier?> get() = _margin
    val backgroundColor: IProperty<BeBackgroundColorModifier?> get() = _backgroundColor
    val opacity: IProperty<BeOpacityModifier?> get() = _opacity
    val bounds: IProperty<BeBoundsModifier?> get() = _bounds
    val border: IProperty<BeBorderModifier?> get() = _border
    /**
     * Exposing sizes as a mutable viewable list lets callers add or remove modifiers and lets
     * observers see each change.
     */
    val sizes: IMutableViewableList<BeSizeModifier> get() = _sizes
    val cursor: IProperty<BeCursorModifier?> get() = _cursor
    val customTooltip: IProperty<BeTooltip?> get() = _customTooltip
    //initializer
    init {
        // The string keys name each child when it is bound. This block runs after the
        // BeControlContainer constructor, so any children the base registers come first.
        bindableChildren.add("margin" to _margin)
        bindableChildren.add("backgroundColor" to _backgroundColor)
        bindableChildren.add("opacity" to _opacity)
        bindableChildren.add("bounds" to _bounds)
        bindableChildren.add("border" to _border)
        bindableChildren.add("sizes" to _sizes)
        bindableChildren.add("cursor" to _cursor)
        bindableChildren.add("customTooltip" to _customTooltip)
    }
    
    //secondary constructor
    constructor(content: BeControl) : this(
        RdProperty<BeMarginModifier?>(null, BeMarginModifier.nullable()),
        RdProperty<BeBackgroundColorModifier?>(null, BeBackgroundColorModifier.nullable()),
        RdProperty<BeOpacityModifier?>(null, BeOpacityModifier.nullable()),
        RdProperty<BeBoundsModifier?>(null, BeBoundsModifier.nullable()),
        RdProperty<BeBorderModifier?>(null, BeBorderModifier.nullable()),
        RdList(BeSizeModifier),
        RdProperty<BeCursorModifier?>(null, BeCursorModifier.nullable()),
        RdProperty<BeTooltip?>(null, BeTooltip.nullable()),
        content,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", FrameworkMarshallers.String),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Printing lists the styling members before content and the base members, which differs
        // from the wire order. Only the labels tie the output to the fields.
        printer.println("BeStyleControl (")
        printer.indent {
            print("margin = "); _margin.print(printer); println()
            print("backgroundColor = "); _backgroundColor.print(printer); println()
            print("opacity = "); _opacity.print(printer); println()
            print("bounds = "); _bounds.print(printer); println()
            print("border = "); _border.print(printer); println()
            print("sizes = "); _sizes.print(printer); println()
            print("cursor = "); _cursor.print(printer); println()
            print("customTooltip = "); _customTooltip.print(printer); println()
            // The content prints through its own print method, so nested controls appear indented
            // inside this block.
            print("content = "); content.print(printer); println()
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
    override fun deepClone(): BeStyleControl   {
        // deepClone passes a polymorphic copy of every member to the private constructor. Unlike
        // read, it does not call withId, so the copy does not carry over this control's id.
        return BeStyleControl(
            _margin.deepClonePolymorphic(),
            _backgroundColor.deepClonePolymorphic(),
            _opacity.deepClonePolymorphic(),
            _bounds.deepClonePolymorphic(),
            _border.deepClonePolymorphic(),
            _sizes.deepClonePolymorphic(),
            _cursor.deepClonePolymorphic(),
            _customTooltip.deepClonePolymorphic(),
            content.deepClonePolymorphic(),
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
