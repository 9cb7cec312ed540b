/*
 * Describes a usages session as a reactive model node. It holds a title, lists of usages and
 * targets, a navigation flag, and three reactive members: an optional boolean property, a call
 * that takes an RdAddPerformOperationActionRequest, and a signal. The companion's
 * readUnknownInstance reads these fields in a fixed order when the concrete subtype is not
 * recognized, and it keeps the rest of the payload for RdUsagesSession_Unknown. The init block
 * registers the five bindable members as named children of this RdBindableBase.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal

/**
 * The reactive members arrive through the constructor, so subclasses and readUnknownInstance can
 * supply instances that were already read or cloned.
 */
abstract class RdUsagesSession(
    val title: String,
    val usages: RdUsageList,
    val targets: RdUsageTargetList,
    val navigateToSingleUsageImmediately: Boolean,
    protected val _isSearchComplete: RdOptionalProperty<Boolean>,
    protected val _addPerformOperationAction: RdCall<com.jetbrains.rd.ide.model.RdAddPerformOperationActionRequest, kotlin.Unit>,
    protected val _showOnDiagram: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<RdUsagesSession> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUsagesSession {
            // The start is saved before the id is read because size counts from the start of the
            // object. For example, with start 100, size 60 and position 140 after the last field,
            // 20 bytes are left over.
            val objectStartPosition = buffer.position
            // The read order must match the write order in RdUsagesSession_Unknown's marshaller,
            // or every later field is misread.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val usages_ = RdUsageList.read(ctx, buffer)
            val targets_ = RdUsageTargetList.read(ctx, buffer)
            val navigateToSingleUsageImmediately_ = buffer.readBool()
            val _isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val _showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Whatever remains of this object's payload is kept verbatim
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId attaches the id read at the start, and the cast widens the result to the
            // declared return type.
            return RdUsagesSession_Unknown(title, usages_, targets_, navigateToSingleUsageImmediately_, _isSearchComplete, _addPerformOperationAction, _showOnDiagram, unknownId, unknownBytes).withId(_id) as RdUsagesSession
        }
    }
    /**
     * These getters expose the protected members as narrower interfaces, so callers cannot reach
     * the concrete rd implementations through these names.
     */
    val isSearchComplete: IOptProperty<Boolean> get() = _isSearchComplete
    val addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, kotlin.Unit> get() = _addPerformOperationAction
    val showOnDiagram: ISignal<Unit> get() = _showOnDiagram
    init {
        // The flag is set in init, so it holds for every instance, including those built by
        // readUnknownInstance.
        _isSearchComplete.optimizeNested = true
        bindableChildren.add("usages" to usages)
        bindableChildren.add("targets" to targets)
        bindableChildren.add("isSearchComplete" to _isSearchComplete)
        bindableChildren.add("addPerformOperationAction" to _addPerformOperationAction)
        bindableChildren.add("showOnDiagram" to _showOnDiagram)
    }
}
