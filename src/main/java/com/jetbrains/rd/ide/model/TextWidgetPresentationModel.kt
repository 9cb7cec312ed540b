/*
 * Models a text widget whose text and alignment are reactive properties, alongside the shortcut
 * text, tooltip text and click signal it hands to WidgetPresentationModel. The companion
 * marshaller reads and writes the RdId, the three base members, then the two own ones, and read
 * re-sorts them into constructor order. The init block registers text and alignment as bindable
 * children, and the public no-argument constructor starts with null texts, alignment 0 and a fresh
 * click signal.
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
 * A widget shown as text, aligned within its place by alignment (0 left, 0.5 centre, 1 right);
 * base-class members are passed through to WidgetPresentationModel.
 */
class TextWidgetPresentationModel private constructor(
    private val _text: RdProperty<String?>,
    private val _alignment: RdProperty<Float>,
    _shortcutText: RdProperty<String?>,
    _tooltipText: RdProperty<String?>,
    _click: RdSignal<MouseEventModel>
) : WidgetPresentationModel(_shortcutText,_tooltipText,_click)
 {
    //companion
    
    companion object : IMarshaller<TextWidgetPresentationModel> {
        override val _type: KClass<TextWidgetPresentationModel> = TextWidgetPresentationModel::class
        override val id: RdId get() = RdId(4935575917895886411L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextWidgetPresentationModel  {
            // Base-class members are serialized before this class's own.
            val _id = RdId.read(buffer)
            val _shortcutText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _tooltipText = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
            val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _alignment = RdProperty.read(ctx, buffer, FrameworkMarshallers.Float)
            // The private constructor lists its own members first, so the values are passed here
            // in a different order from the one they were read in.
            val res = TextWidgetPresentationModel(_text, _alignment, _shortcutText, _tooltipText, _click)
            // The RdId read first is applied to the new object before it is returned.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextWidgetPresentationModel)  {
            // This must match read step for step: the RdId, shortcutText, tooltipText, click, then
            // text and alignment.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._shortcutText)
            RdProperty.write(ctx, buffer, value._tooltipText)
            RdSignal.write(ctx, buffer, value._click)
            RdProperty.write(ctx, buffer, value._text)
            RdProperty.write(ctx, buffer, value._alignment)
        }
        
        /**
         * One nullable String marshaller, shared by read and by the no-argument constructor for
         * text, shortcutText and tooltipText.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    /**
     * Callers get only the IProperty view, while the RdProperty objects stay private.
     */
    val text : IProperty<String?> get() = _text
    val alignment : IProperty<Float> get() = _alignment
    //initializer
    init {
        _text.optimizeNested = true
        _alignment.optimizeNested = true
        
        // text and alignment are added to bindableChildren here by name, and no base-class member
        // is added in this block.
        bindableChildren.add("text" to _text)
        bindableChildren.add("alignment" to _alignment)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<Float>(0.0f, FrameworkMarshallers.Float),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<MouseEventModel>(AbstractPolymorphic(MouseEventModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextWidgetPresentationModel (")
        printer.indent {
            // Printing lists the class's own members first and the base ones after, unlike the
            // wire order.
            print("text = "); _text.print(printer); println()
            print("alignment = "); _alignment.print(printer); println()
            print("shortcutText = "); _shortcutText.print(printer); println()
            print("tooltipText = "); _tooltipText.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TextWidgetPresentationModel   {
        // All five members, base ones included, are deep-cloned and passed in constructor order,
        // own members first.
        return TextWidgetPresentationModel(
            _text.deepClonePolymorphic(),
            _alignment.deepClonePolymorphic(),
            _shortcutText.deepClonePolymorphic(),
            _tooltipText.deepClonePolymorphic(),
            _click.deepClonePolymorphic()
        )
    }
}
