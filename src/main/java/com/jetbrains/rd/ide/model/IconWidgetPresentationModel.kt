/*
 * Models a widget shown as an icon, adding a nullable reactive icon property to the shortcut text,
 * tooltip text and click signal it passes to its base class. The companion writes the object's id,
 * then the three base members, then the icon; read consumes them in that same order, rebuilds the
 * object through the private constructor and attaches the id with withId. The public no-argument
 * constructor starts every property at null with a fresh signal. The init block registers the icon
 * property among bindableChildren, and deepClone copies each member into a new object.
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
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A widget shown as an icon; base-class members are passed through to WidgetPresentationModel.
 */
class IconWidgetPresentationModel private constructor(
    private val _icon: RdProperty<IconModel?>,
    _shortcutText: RdProperty<String?>,
    _tooltipText: RdProperty<String?>,
    _click: RdSignal<MouseEventModel>
) : WidgetPresentationModel(_shortcutText,_tooltipText,_click)
 {
    //companion
    
    companion object : IMarshaller<IconWidgetPresentationModel> {
        override val _type: KClass<IconWidgetPresentationModel> = IconWidgetPresentationModel::class
        /**
         * Fixed type id for this class on the wire.
         */
        override val id: RdId get() = RdId(-8310015008767624833L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconWidgetPresentationModel  {
            // Base-class members are serialized before this class's own.
            val _id = RdId.read(buffer)
            val _shortcutText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _tooltipText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
            // The icon is read last, after the inherited members, which must match the order in
            // write below.
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val res = IconWidgetPresentationModel(_icon, _shortcutText, _tooltipText, _click)
            // Gives the rebuilt object the id that was read first, so it keeps the identity it had
            // on the sending side.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconWidgetPresentationModel)  {
            // The id goes first because read takes it with RdId.read before any member.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._shortcutText)
            RdProperty.write(ctx, buffer, value._tooltipText)
            RdSignal.write(ctx, buffer, value._click)
            RdProperty.write(ctx, buffer, value._icon)
        }
        
        /**
         * One nullable String serializer serves both text properties, in read and in the
         * no-argument constructor.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Icons are polymorphic, so the serializer keeps subclass identity; null is allowed.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        
    }
    /**
     * Exposes the icon as IProperty while the RdProperty itself stays private.
     */
    val icon : IProperty<IconModel?> get() = _icon
    //initializer
    init {
        _icon.optimizeNested = true
        
        // The key "icon" is the name this property is registered under among the object's bindable
        // children.
        bindableChildren.add("icon" to _icon)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<IconModel?>(null, __IconModelNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<MouseEventModel>(AbstractPolymorphic(MouseEventModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Printing lists the icon first, although on the wire it comes after the base members.
        printer.println("IconWidgetPresentationModel (")
        printer.indent {
            print("icon = "); _icon.print(printer); println()
            print("shortcutText = "); _shortcutText.print(printer); println()
            print("tooltipText = "); _tooltipText.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): IconWidgetPresentationModel   {
        // Each member is cloned with deepClonePolymorphic and passed to the private constructor;
        // unlike read, no withId call is made here.
        return IconWidgetPresentationModel(
            _icon.deepClonePolymorphic(),
            _shortcutText.deepClonePolymorphic(),
            _tooltipText.deepClonePolymorphic(),
            _click.deepClonePolymorphic()
        )
    }
}
