/*
 * Extends a widget presentation with three members: a nullable selected-text property, a nullable
 * icon property, and a signal that carries an optional rectangle. These sit on top of the
 * inherited shortcut text, tooltip text and click signal. The companion marshaller puts the RdId
 * first, then the three inherited members, then the three own members. The private constructor
 * takes the own members first, so read reorders them. The own members are registered as bindable
 * children in init, and the public constructor starts every property at null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class MultipleTextValuesWidgetPresentationModel private constructor(
    private val _selectedValue: RdProperty<String?>,
    private val _icon: RdProperty<IconModel?>,
    private val _showPopup: RdSignal<RectangleModel?>,
    _shortcutText: RdProperty<String?>,
    _tooltipText: RdProperty<String?>,
    _click: RdSignal<MouseEventModel>
) : WidgetPresentationModel(_shortcutText,_tooltipText,_click)
 {
    //companion
    
    companion object : IMarshaller<MultipleTextValuesWidgetPresentationModel> {
        override val _type: KClass<MultipleTextValuesWidgetPresentationModel> = MultipleTextValuesWidgetPresentationModel::class
        override val id: RdId get() = RdId(5671939256363456921L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MultipleTextValuesWidgetPresentationModel  {
            val _id = RdId.read(buffer)
            val _shortcutText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _tooltipText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
            // Own members follow the inherited ones on the wire, matching write. Any reorder must
            // be applied to read and write together.
            val _selectedValue = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _showPopup = RdSignal.read(ctx, buffer, __RectangleModelNullableSerializer)
            // The constructor expects own members before inherited ones, the reverse of the wire
            // order. Arguments are passed by position, so they must line up with the parameter
            // list, not with the read order.
            val res = MultipleTextValuesWidgetPresentationModel(
                _selectedValue,
                _icon,
                _showPopup,
                _shortcutText,
                _tooltipText,
                _click
            )
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MultipleTextValuesWidgetPresentationModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._shortcutText)
            RdProperty.write(ctx, buffer, value._tooltipText)
            RdSignal.write(ctx, buffer, value._click)
            RdProperty.write(ctx, buffer, value._selectedValue)
            RdProperty.write(ctx, buffer, value._icon)
            RdSignal.write(ctx, buffer, value._showPopup)
        }
        
        /**
         * These serializers are shared by read and the public constructor. Because they are
         * wrapped with nullable(), an absent text, icon or rectangle is written and read back as
         * null.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * The icon goes through AbstractPolymorphic, while RectangleModel uses its own marshaller
         * directly.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __RectangleModelNullableSerializer = RectangleModel.nullable()
        
        
    }
    val selectedValue : IProperty<String?> get() = _selectedValue
    val icon : IProperty<IconModel?> get() = _icon
    val showPopup : ISignal<RectangleModel?> get() = _showPopup
    //initializer
    init {
        // optimizeNested is set only on the two own properties. The showPopup signal and the
        // inherited members are left unchanged.
        _selectedValue.optimizeNested = true
        _icon.optimizeNested = true
        
        // Only the three own members are added here. The inherited three go to the
        // WidgetPresentationModel constructor instead.
        bindableChildren.add("selectedValue" to _selectedValue)
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("showPopup" to _showPopup)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<IconModel?>(null, __IconModelNullableSerializer),
        RdSignal<RectangleModel?>(__RectangleModelNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<MouseEventModel>(AbstractPolymorphic(MouseEventModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MultipleTextValuesWidgetPresentationModel (")
        printer.indent {
            print("selectedValue = "); _selectedValue.print(printer); println()
            print("icon = "); _icon.print(printer); println()
            print("showPopup = "); _showPopup.print(printer); println()
            print("shortcutText = "); _shortcutText.print(printer); println()
            print("tooltipText = "); _tooltipText.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MultipleTextValuesWidgetPresentationModel   {
        // Each of the six members is cloned through deepClonePolymorphic and passed in constructor
        // order, own members first.
        return MultipleTextValuesWidgetPresentationModel(
            _selectedValue.deepClonePolymorphic(),
            _icon.deepClonePolymorphic(),
            _showPopup.deepClonePolymorphic(),
            _shortcutText.deepClonePolymorphic(),
            _tooltipText.deepClonePolymorphic(),
            _click.deepClonePolymorphic()
        )
    }
}
