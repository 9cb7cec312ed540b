/*
 * Holds the editing state of a text box as a bindable node of reactive values that can be
 * serialized, pretty-printed and deep-cloned. The read-only flag, camel-hump setting, selection
 * length and caret are properties, completion requests go through an Int signal, and text settings
 * sit in a nested bindable object. The companion marshaller writes the id and then every field in
 * one fixed order, and read consumes that same order before rebuilding the object with the stored
 * id. The init block registers each reactive member as a named bindable child so it is bound along
 * with this object.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private and is used only by read and deepClone, which pass ready-made
 * members. The public constructor starts both flags at false, selection length and caret at 0,
 * text settings at their defaults, and a fresh signal. updateSourceTrigger is a plain value fixed
 * at construction, not a reactive property.
 */
class BeTextBoxSettings private constructor(
    private val _readonly: RdProperty<Boolean>,
    val textSettings: BeTextSettings,
    private val _useCamelHumps: RdProperty<Boolean>,
    private val _selectionLength: RdProperty<Int>,
    private val _caret: RdProperty<Int>,
    val updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged,
    private val _showCompletion: RdSignal<Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BeTextBoxSettings> {
        override val _type: KClass<BeTextBoxSettings> = BeTextBoxSettings::class
        /**
         * Type id of this marshaller; both sides of the protocol must use the same value to decode
         * this type.
         */
        override val id: RdId = RdId(-888445491248612085)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextBoxSettings  {
            // The id is read first because write emits it first, and withId puts it back on the
            // new instance.
            val _id = RdId.read(buffer)
            val _readonly = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _useCamelHumps = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _selectionLength = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _caret = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // The enum sits between caret and the signal, exactly where write puts it, so any
            // reordering here must be mirrored in write.
            val updateSourceTrigger = buffer.readEnum<UpdateSourceTrigger>()
            val _showCompletion = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            return BeTextBoxSettings(_readonly, textSettings, _useCamelHumps, _selectionLength, _caret, updateSourceTrigger, _showCompletion).withId(_id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextBoxSettings)  {
            // Fields must be written in the order read consumes them, or every later field is
            // decoded from the wrong bytes.
            value.rdid.write(buffer) 
            RdProperty.write(ctx, buffer, value._readonly)
            BeTextSettings.write(ctx, buffer, value.textSettings)
            RdProperty.write(ctx, buffer, value._useCamelHumps)
            RdProperty.write(ctx, buffer, value._selectionLength)
            RdProperty.write(ctx, buffer, value._caret)
            buffer.writeEnum(value.updateSourceTrigger)
            RdSignal.write(ctx, buffer, value._showCompletion)
        }
    }
    //fields
    val readonly: IProperty<Boolean> get() = _readonly
    val useCamelHumps: IProperty<Boolean> get() = _useCamelHumps
    val selectionLength: IProperty<Int> get() = _selectionLength
    val caret: IProperty<Int> get() = _caret
    val showCompletion: ISignal<Int> get() = _showCompletion
    //constructors
    constructor(updateSourceTrigger: UpdateSourceTrigger = UpdateSourceTrigger.TextChanged) : this(
        RdProperty(false, FrameworkMarshallers.Bool),
        BeTextSettings(),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(0, FrameworkMarshallers.Int),
        RdProperty(0, FrameworkMarshallers.Int),
        updateSourceTrigger,
        RdSignal(FrameworkMarshallers.Int)
    )
    
    //initializer
    init {
        // optimizeNested is set on the four properties only, not on the signal or the nested text
        // settings.
        _readonly.optimizeNested = true
        _useCamelHumps.optimizeNested = true
        _selectionLength.optimizeNested = true
        _caret.optimizeNested = true
        
        // These names are the child keys; updateSourceTrigger is left out because it is not a
        // bindable value.
        bindableChildren.add("readonly" to _readonly)
        bindableChildren.add("textSettings" to textSettings)
        bindableChildren.add("useCamelHumps" to _useCamelHumps)
        bindableChildren.add("selectionLength" to _selectionLength)
        bindableChildren.add("caret" to _caret)
        bindableChildren.add("showCompletion" to _showCompletion)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTextBoxSettings (")
        printer.indent {
            print("readonly = "); _readonly.print(printer); println()
            print("textSettings = "); textSettings.print(printer); println()
            print("useCamelHumps = "); _useCamelHumps.print(printer); println()
            print("selectionLength = "); _selectionLength.print(printer); println()
            print("caret = "); _caret.print(printer); println()
            // updateSourceTrigger prints through the imported print extension rather than a member
            // print.
            print("updateSourceTrigger = "); updateSourceTrigger.print(printer); println()
            print("showCompletion = "); _showCompletion.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTextBoxSettings   {
        // The clone gets fresh copies of every reactive member and of the text settings, shares
        // the enum value, and does not receive this object's id.
        return BeTextBoxSettings(
            _readonly.deepClonePolymorphic(),
            textSettings.deepClonePolymorphic(),
            _useCamelHumps.deepClonePolymorphic(),
            _selectionLength.deepClonePolymorphic(),
            _caret.deepClonePolymorphic(),
            updateSourceTrigger,
            _showCompletion.deepClonePolymorphic()
        )
    }
}
