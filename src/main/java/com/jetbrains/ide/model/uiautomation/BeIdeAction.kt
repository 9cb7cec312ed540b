/*
 * Declares an abstract control that adds a fixed actionId string to the common BeControl
 * properties. Its companion is an abstract declaration rather than a marshaller, because only
 * concrete subtypes can be built. The companion has one job: when a subtype id is not known
 * locally, it decodes the shared prefix of fields and wraps the remainder so the instance still
 * has a value.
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
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * A control standing for an IDE action, by the action id.
 */
abstract class BeIdeAction(
    val actionId: String,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IAbstractDeclaration<BeIdeAction> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeIdeAction {
            // The position is saved before anything is read, so the unread tail can be measured
            // against the size given for the whole object.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // actionId sits right after the id and before the BeControl fields. Any subtype writer
            // must put it in that slot for this reader to line up.
            val actionId = buffer.readString()
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Leftover bytes = start + size - current position. Example: start 100, size 40,
            // position 125 after the common fields gives 15 bytes copied raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // unknownId and the raw bytes go to BeIdeAction_Unknown, and withId restores the id
            // read first.
            return BeIdeAction_Unknown(actionId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }

}
