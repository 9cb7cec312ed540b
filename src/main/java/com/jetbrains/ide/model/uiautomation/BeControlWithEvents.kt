/*
 * Abstract base for controls that carry a BeEventLog on top of the BeControl properties. Its
 * companion rebuilds objects whose subtype is not known. It reads the bindable id and the known
 * fields in the order they were written, then copies whatever remains of the object's byte span
 * into an array. The result is a BeControlWithEvents_Unknown that carries the original id. The
 * initializer registers the event log as a bindable child.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable

abstract class BeControlWithEvents (
    val eventLog: BeEventLog,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl (_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    //companion

    companion object : IAbstractDeclaration<BeControlWithEvents> {
        /**
         * size is the object's byte length counted from the buffer position on entry; the reads
         * below must keep the order in which the fields were written, or every later field is
         * misread.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithEvents  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val eventLog = BeEventLog.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The remainder is everything between the current position and objectStartPosition +
            // size: start 100, size 60 and position 140 after the known fields gives a 20-byte
            // array; position 160 gives an empty array; a position past 160 makes the length
            // negative, so creating the array throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            // unknownId from the caller becomes the instance's type id, while the _id read from
            // the buffer is reattached with withId so the object keeps its bindable identity.
            return BeControlWithEvents_Unknown(eventLog, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }

        /**
         * Marshallers for controlId and the nullable tooltip, created once in the companion and
         * reused by every call.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //initializer
    init {
        // Registers the event log under the key eventLog among the bindable children, so it is
        // bound together with this control's own properties.
        bindableChildren.add("eventLog" to eventLog)
    }
}
