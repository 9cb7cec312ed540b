/*
 * Stands in for a control-with-events object whose concrete type id was not recognized, so that it
 * can still be kept and sent on. It holds the fields shared by every control with events, plus
 * `unknownId` and `unknownBytes`, the tail of the object that could not be parsed. The companion
 * marshaller only writes. It emits the rdid, then the known fields in a fixed order, then the raw
 * tail, so the receiver gets back the object it sent. `deepClone` copies the reactive fields but
 * passes on the same id and byte array.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class BeControlWithEvents_Unknown internal constructor(
    eventLog: BeEventLog,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeControlWithEvents(
    eventLog,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
), IUnknownInstance {
    /**
     * Builds an instance with default field values. `enabled` starts true, `controlId` empty and
     * `tooltip` null, and the optional properties hold no value.
     */
    private constructor(eventLog: BeEventLog, unknownId: RdId, unknownBytes: ByteArray) : this(
        eventLog, RdProperty<Boolean>(true, FrameworkMarshallers.Bool), RdProperty<String>("", stringSerializer), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Bool), RdProperty<String?>(null, stringNullableSerializer), RdSignal<Unit>(FrameworkMarshallers.Void), RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller), unknownId, unknownBytes
    )

    companion object : IMarshaller<BeControlWithEvents_Unknown> {
        override val _type: KClass<BeControlWithEvents_Unknown> = BeControlWithEvents_Unknown::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId = RdId(-5344016174090700143L)

        @Suppress("UNCHECKED_CAST")
        private val stringSerializer = FrameworkMarshallers.String
        @Suppress("UNCHECKED_CAST")
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()

        // This marshaller serves only the write side. Asking it to read raises
        // `NotImplementedError` rather than returning a partly built object.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithEvents_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithEvents_Unknown) {
            // Writing the rdid first lets the receiver restore this object's identity with
            // `withId` before it reads the fields.
            value.rdid.write(buffer)
            BeEventLog.write(ctx, buffer, value.eventLog)
            // These calls must keep the same field order that the matching reader consumes.
            // Swapping any two of them would shift every later field on the wire.
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The tail is written raw, with no length prefix. The reader finds its end from the
            // object's total size, so these bytes must be the exact leftover from the read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): BeControlWithEvents_Unknown {
        // The reactive fields are cloned polymorphically. `unknownId` and the `unknownBytes` array
        // are passed as they are, so the clone and the original share one array.
        return BeControlWithEvents_Unknown(
            eventLog.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic(), unknownId, unknownBytes
        )
    }

    /**
     * `unknownBytes` is left out of the printout, because its contents have no known layout.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlWithEvents_Unknown (")
        printer.indent {
            print("eventLog = "); eventLog.print(printer); println()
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
}
