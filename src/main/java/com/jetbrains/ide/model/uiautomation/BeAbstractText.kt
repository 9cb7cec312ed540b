/*
 * Describes a text control in the UI automation model on top of BeControl, adding a fixed wrapText
 * flag, reactive icon, horizontal text position, shortcut index and target properties, and a
 * settings object. At construction the first init block flags the four own properties with
 * optimizeNested, and the second registers them and settings under string names as bindable
 * children. The companion handles a serialized control whose concrete type id is not known
 * locally. It reads every field this class and BeControl know about and keeps the trailing bytes
 * in a BeAbstractText_Unknown, whose marshaller writes the same layout back.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EXPERIMENTAL_IS_NOT_ENABLED")
abstract class BeAbstractText (
    val wrapText : Boolean,
    protected val _icon : RdProperty<IconModel?>,
    protected val _horizontalTextPosition : RdOptionalProperty<BeTextHorizontalPosition>,
    protected val _shortcutIndex : RdProperty<Int>,
    protected val _target : RdProperty<String>,
    val settings : BeTextSettings,
    _enabled : RdProperty<Boolean>,
    _controlId : RdProperty<String>,
    _uniqueId : RdOptionalProperty<Int>,
    _dataId : RdOptionalProperty<Int>,
    _focusable : RdOptionalProperty<Boolean>,
    _tooltip : RdProperty<String?>,
    _focus : RdSignal<Unit>,
    _visible : RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled ,
    _controlId ,
    _uniqueId ,
    _dataId ,
    _focusable ,
    _tooltip ,
    _focus ,
    _visible 
)
{
    /**
     * Runs in the constructor, before any outside code can bind these properties, so the flag is
     * already set when binding happens; the BeControl properties passed to the superclass are not
     * touched here.
     */
    init {
        _icon.optimizeNested = true
        _horizontalTextPosition.optimizeNested = true
        _shortcutIndex.optimizeNested = true
        _target.optimizeNested = true
    }
    
    
    
    /**
     * These getters return the same objects as the protected fields, typed as the reactive
     * interfaces, so outside code sees IProperty or IOptProperty rather than the rd implementation
     * classes.
     */
    val icon : IProperty<IconModel?> get() = _icon
    val horizontalTextPosition : IOptProperty<BeTextHorizontalPosition> get() = _horizontalTextPosition
    val shortcutIndex : IProperty<Int> get() = _shortcutIndex
    val target : IProperty<String> get() = _target
    
    
    companion object : IAbstractDeclaration<BeAbstractText> {
        /**
         * The field order here must match BeAbstractText_Unknown.write exactly: the id, then
         * wrapText, then the fields of this class, then those BeControl passes on. The size
         * argument is the byte length of the whole object counted from objectStartPosition.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeAbstractText  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val wrapText = buffer.readBool()
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
            val _shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _target = RdProperty.read(ctx, buffer, __StringSerializer)
            val settings = BeTextSettings.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Whatever the known fields did not consume belongs to the unrecognized subtype and is
            // kept raw; for example, start 100, size 60 and position 140 after the known fields
            // gives a 20-byte array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            // withId attaches the id read first, so the rebuilt instance keeps the identity it had
            // on the sending side.
            return BeAbstractText_Unknown(wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
        
        
        /**
         * Icons are read polymorphically and may be null, and the tooltip string may be null,
         * while target and controlId use the plain String marshaller.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    /**
     * Init blocks run in declaration order, so this runs after the optimizeNested flags are set;
     * settings is registered by the same mechanism even though it is not an RdProperty.
     */
    init {
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("horizontalTextPosition" to _horizontalTextPosition)
        bindableChildren.add("shortcutIndex" to _shortcutIndex)
        bindableChildren.add("target" to _target)
        bindableChildren.add("settings" to settings)
    }
    
    
    
    
    
}
