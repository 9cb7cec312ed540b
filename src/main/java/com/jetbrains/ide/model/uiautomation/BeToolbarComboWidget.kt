/*
 * Defines a toolbar combo widget for a remote UI model: a text, two optional values, left and
 * right icon lists and two signals, layered on the fields it inherits from BeControl. Its
 * companion object is the marshaller, and read and write must walk the same fixed field order, the
 * inherited fields first and then this class's own. A fresh widget comes from the no-argument
 * constructor with default values, and a received one comes from read. Once built, the init blocks
 * mark nested optimization and register each own member as a named bindable child. print and
 * deepClone cover all fifteen members.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private. Its first seven parameters are stored here, and the other
 * eight go straight to BeControl, which exposes them as _enabled, _controlId and the rest.
 */
class BeToolbarComboWidget private constructor(
    private val _text: RdProperty<String?>,
    private val _isExpandable: RdOptionalProperty<Boolean>,
    private val _listenersCount: RdOptionalProperty<Int>,
    private val _leftIcons: RdList<IconModel>,
    private val _rightIcons: RdList<IconModel>,
    private val _doAction: RdSignal<com.jetbrains.rd.ide.model.RectangleModel>,
    private val _doListener: RdSignal<Int>,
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
    
    companion object : IMarshaller<BeToolbarComboWidget> {
        /**
         * A fixed identifier returned for this marshaller. Changing it changes how this type is
         * identified in serialized data.
         */
        override val id: RdId get() = RdId(698985614687801677)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarComboWidget  {
            // The instance id comes first in the stream and is applied through withId once every
            // member has been read.
            val _id = RdId.read(buffer)
            // Inherited fields are read in exactly the order write emits them. Swapping any two
            // reads would feed bytes to the wrong marshaller and misparse everything after them.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Own fields follow the eight inherited ones. text shares the nullable string
            // serializer with tooltip, so null is a valid value.
            val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _isExpandable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _listenersCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // AbstractPolymorphic lets each icon element be any IconModel subtype, with its
            // concrete type carried next to its data.
            val _leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _doAction = RdSignal.read(ctx, buffer, RectangleModel)
            val _doListener = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // The constructor takes own members first and inherited ones last, which is the
            // reverse of the stream order, so arguments are passed by role, not by position in the
            // buffer.
            return BeToolbarComboWidget(_text, _isExpandable, _listenersCount, _leftIcons, _rightIcons, _doAction, _doListener, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        
        /**
         * Mirrors read step for step: id, the eight inherited fields, then the seven own ones. Any
         * field added here needs a matching read at the same position.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarComboWidget)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._text)
            RdOptionalProperty.write(ctx, buffer, value._isExpandable)
            RdOptionalProperty.write(ctx, buffer, value._listenersCount)
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
            RdSignal.write(ctx, buffer, value._doListener)
        }
        
        
        /**
         * Reports the concrete class this marshaller handles.
         */
        override val _type: KClass<BeToolbarComboWidget> = BeToolbarComboWidget::class
        
        /**
         * The nullable variant serves text and tooltip, while the plain serializer below serves
         * controlId, which defaults to an empty string, not null.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //fields
    val text: IProperty<String?> get() = _text
    /**
     * Optional properties hold no value until one is set, unlike text, which starts as null.
     */
    val isExpandable: IOptProperty<Boolean> get() = _isExpandable
    val listenersCount: IOptProperty<Int> get() = _listenersCount
    val leftIcons: IMutableViewableList<IconModel> get() = _leftIcons
    val rightIcons: IMutableViewableList<IconModel> get() = _rightIcons
    /**
     * doAction carries a RectangleModel payload, and doListener carries an Int.
     */
    val doAction: ISignal<com.jetbrains.rd.ide.model.RectangleModel> get() = _doAction
    val doListener: ISignal<Int> get() = _doListener
    //initializer
    init {
        // optimizeNested is set on the properties and lists but not on the two signals.
        _text.optimizeNested = true
        _isExpandable.optimizeNested = true
        _listenersCount.optimizeNested = true
        _leftIcons.optimizeNested = true
        _rightIcons.optimizeNested = true
    }
    
    init {
        // Each own member is registered under a fixed name so that it binds along with the widget.
        // The inherited members are not added here.
        bindableChildren.add("text" to _text)
        bindableChildren.add("isExpandable" to _isExpandable)
        bindableChildren.add("listenersCount" to _listenersCount)
        bindableChildren.add("leftIcons" to _leftIcons)
        bindableChildren.add("rightIcons" to _rightIcons)
        bindableChildren.add("doAction" to _doAction)
        bindableChildren.add("doListener" to _doListener)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdSignal<RectangleModel>(RectangleModel),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printed order, own fields then inherited ones, differs from the wire order. This
        // output is meant for reading, not for parsing.
        printer.println("BeToolbarComboWidget (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("isExpandable = "); _isExpandable.print(printer); println()
            print("listenersCount = "); _listenersCount.print(printer); println()
            print("leftIcons = "); _leftIcons.print(printer); println()
            print("rightIcons = "); _rightIcons.print(printer); println()
            print("doAction = "); _doAction.print(printer); println()
            print("doListener = "); _doListener.print(printer); println()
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
    override fun deepClone(): BeToolbarComboWidget   {
        // Every member is cloned separately through deepClonePolymorphic into a new instance.
        // Unlike read, there is no withId call here.
        return BeToolbarComboWidget(
            _text.deepClonePolymorphic(),
            _isExpandable.deepClonePolymorphic(),
            _listenersCount.deepClonePolymorphic(),
            _leftIcons.deepClonePolymorphic(),
            _rightIcons.deepClonePolymorphic(),
            _doAction.deepClonePolymorphic(),
            _doListener.deepClonePolymorphic(),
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
