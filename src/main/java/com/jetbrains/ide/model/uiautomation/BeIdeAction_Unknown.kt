/*
 * Stands for a BeIdeAction whose concrete type id was not recognized, and keeps that id plus
 * leftover bytes so the value can be written out again. The companion marshaller can only write.
 * Reading always throws, so instances come from the constructors instead. Writing follows the
 * constructor's field order and ends with the kept bytes. print and deepClone handle the known
 * fields, and the clone shares the same id and byte array.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 * The primary constructor takes ready-built reactive properties and is used by deepClone. The
 * secondary constructor builds fresh defaults from only the action id, unknown id and bytes.
 */
class BeIdeAction_Unknown (
    actionId: String,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId : RdId,
    val unknownBytes : ByteArray
) : BeIdeAction(actionId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance
{
    //companion
    
    companion object : IMarshaller<BeIdeAction_Unknown> {
        override val _type: KClass<BeIdeAction_Unknown> = BeIdeAction_Unknown::class
        /**
         * The marshaller id is a fixed constant that the getter rebuilds on each access instead of
         * storing it.
         */
        override val id: RdId get() = RdId(6859181441554569045)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeAction_Unknown  {
            // read always throws NotImplementedError, so this marshaller cannot deserialize. An
            // unknown instance must be built from its id and bytes through the secondary
            // constructor.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeAction_Unknown)  {
            // Fields are written in the same order as the primary constructor's parameters,
            // starting with the instance's own rdid. Anything that reads this stream depends on
            // that order.
            value.rdid.write(buffer)
            buffer.writeString(value.actionId)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The kept bytes go last and are written raw, so whatever the known fields did not
            // cover passes through unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        /**
         * These serializers are held in the companion so the secondary constructor can build the
         * controlId property and the nullable tooltip property.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
    }
    //secondary constructor
    constructor(
        actionId: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        actionId,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )
    
    //methods
    override fun print(printer: PrettyPrinter)  {
        // Only the known fields are printed. unknownId and unknownBytes do not appear in the
        // output.
        printer.println("BeIdeAction_Unknown (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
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
    override fun deepClone(): BeIdeAction_Unknown   {
        // Each reactive property is cloned polymorphically, but unknownId and the unknownBytes
        // array are passed by reference. The clone and the original therefore share one array.
        return BeIdeAction_Unknown(
            actionId,
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            unknownId, unknownBytes
        )
    }
    
}
