/*
 * Keeps a text control whose concrete type was not recognized when it was read, holding every
 * known field plus the unknownId and the unknown trailing bytes. Instances come from
 * BeAbstractText.readUnknownInstance or from the short constructor, never from the marshaller's
 * read. The companion's write emits the id and known fields in the same order readUnknownInstance
 * consumes them, then appends the saved bytes unchanged, so the object can be passed on without
 * losing subtype data. print lists the known fields, and deepClone copies the reactive parts while
 * keeping the raw payload.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EXPERIMENTAL_IS_NOT_ENABLED")
class BeAbstractText_Unknown(wrapText:Boolean, _icon:RdProperty<IconModel?>, _horizontalTextPosition:RdOptionalProperty<BeTextHorizontalPosition>, _shortcutIndex:RdProperty<Int>, _target:RdProperty<String>, settings:BeTextSettings, _enabled:RdProperty<Boolean>, _controlId:RdProperty<String>, _uniqueId:RdOptionalProperty<Int>, _dataId:RdOptionalProperty<Int>, _focusable:RdOptionalProperty<Boolean>, _tooltip:RdProperty<String?>, _focus:RdSignal<Unit>, _visible:RdOptionalProperty<ControlVisibility>, override val unknownId: RdId, val unknownBytes: ByteArray) : BeAbstractText (wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) , IUnknownInstance {
    /**
     * Builds fresh properties with defaults: null icon, shortcutIndex -1, empty target and
     * controlId, enabled true, null tooltip, and empty optional properties. Only the unknown id
     * and bytes come from the caller.
     */
    constructor(wrapText:Boolean, unknownId:RdId, unknownBytes:ByteArray): this(wrapText, RdProperty(null, __IconModelNullableSerializer), RdOptionalProperty(BeTextHorizontalPosition.marshaller), RdProperty(-1, FrameworkMarshallers.Int), RdProperty("", __StringSerializer), BeTextSettings(), RdProperty(true, FrameworkMarshallers.Bool), RdProperty("", __StringSerializer), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Bool), RdProperty(null, __StringNullableSerializer), RdSignal(FrameworkMarshallers.Void), RdOptionalProperty(ControlVisibility.marshaller), unknownId, unknownBytes)
    
    
    
    
    /**
     * Prints the fields in serialization order; unknownId and unknownBytes are not printed, so two
     * instances differing only in their raw payload print the same.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeAbstractText_Unknown (")
        printer.indent {
            print("wrapText = "); wrapText.print(printer); println()
            print("icon = "); _icon.print(printer); println()
            print("horizontalTextPosition = "); _horizontalTextPosition.print(printer); println()
            print("shortcutIndex = "); _shortcutIndex.print(printer); println()
            print("target = "); _target.print(printer); println()
            print("settings = "); settings.print(printer); println()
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
    
    
    
    /**
     * The companion is the marshaller for this class; id returns a fixed RdId constant on each
     * access, and _type ties the marshaller to this class.
     */
    companion object : IMarshaller<BeAbstractText_Unknown> {
        override val _type: KClass<BeAbstractText_Unknown> = BeAbstractText_Unknown::class
        override val id: RdId get() = RdId(2616280712651825456)
        
        
        
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Plain read has no unknownId and no object size, both of which readUnknownInstance needs
         * to know how many trailing bytes to keep, so any attempt to read through the serializer
         * throws NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractText_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        /**
         * The order mirrors readUnknownInstance: rdid, wrapText, the properties of this class,
         * settings, the BeControl properties, then the raw bytes. The bytes are written with no
         * length prefix, matching the reader, which gets their count from the object size.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractText_Unknown) {
            value.rdid.write(buffer)
            buffer.writeBool(value.wrapText)
            RdProperty.write(ctx, buffer, value._icon)
            RdOptionalProperty.write(ctx, buffer, value._horizontalTextPosition)
            RdProperty.write(ctx, buffer, value._shortcutIndex)
            RdProperty.write(ctx, buffer, value._target)
            BeTextSettings.write(ctx, buffer, value.settings)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    
    
    /**
     * Each property and settings is cloned through deepClonePolymorphic, while wrapText, unknownId
     * and the unknownBytes array are passed as the same values, so the clone and this instance
     * share one byte array and changes to its contents show in both.
     */
    override fun deepClone(): BeAbstractText_Unknown  {
        return BeAbstractText_Unknown(
            wrapText,
            _icon.deepClonePolymorphic(),
            _horizontalTextPosition.deepClonePolymorphic(),
            _shortcutIndex.deepClonePolymorphic(),
            _target.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            this.unknownId,
            this.unknownBytes
        )
    }
    
    
}
