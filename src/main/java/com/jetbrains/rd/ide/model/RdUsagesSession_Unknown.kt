/*
 * Represents an RdUsagesSession whose concrete subtype this side does not recognize. It keeps the
 * unknownId and the unread trailing payload bytes so the object can be written out again. The
 * companion writes the known fields in the same order that RdUsagesSession.readUnknownInstance
 * reads them and then appends the raw bytes. Reading through the marshaller throws, so instances
 * come only from readUnknownInstance, the constructors or deepClone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUsagesSession_Unknown (
    title: String,
    usages: RdUsageList,
    targets: RdUsageTargetList,
    navigateToSingleUsageImmediately: Boolean,
    _isSearchComplete: RdOptionalProperty<Boolean>,
    _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, kotlin.Unit>,
    _showOnDiagram: RdSignal<Unit>,
    override val unknownId: RdId, val unknownBytes: ByteArray
) : RdUsagesSession(title, usages, targets, navigateToSingleUsageImmediately, _isSearchComplete, _addPerformOperationAction, _showOnDiagram), IUnknownInstance {

    /**
     * This constructor creates fresh, empty reactive members that use the same Bool and Void
     * marshallers as readUnknownInstance, so callers need only the plain values, the id and the
     * bytes.
     */
    constructor(
        title: String,
        usages: RdUsageList,
        targets: RdUsageTargetList,
        navigateToSingleUsageImmediately: Boolean,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        title,
        usages,
        targets,
        navigateToSingleUsageImmediately,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<RdAddPerformOperationActionRequest, kotlin.Unit>(RdAddPerformOperationActionRequest, FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )
    
    /**
     * Lists and reactive members are cloned polymorphically. The unknownId and the unknownBytes
     * array are passed by reference, so the clone shares the same byte array with the original.
     */
    override fun deepClone(): RdUsagesSession_Unknown {
        return RdUsagesSession_Unknown(
            title,
            usages.deepClonePolymorphic(),
            targets.deepClonePolymorphic(),
            navigateToSingleUsageImmediately,
            _isSearchComplete.deepClonePolymorphic(),
            _addPerformOperationAction.deepClonePolymorphic(),
            _showOnDiagram.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
    companion object : IMarshaller<RdUsagesSession_Unknown> {
        override val _type: KClass<RdUsagesSession_Unknown> = RdUsagesSession_Unknown::class
        
        override val id: RdId get() = RdId(7340727655159750026L)
        
        /**
         * Only readUnknownInstance is given the payload size, and that size is needed to know how
         * many trailing bytes belong to the object.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsagesSession_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The field order must stay identical to the order in RdUsagesSession.readUnknownInstance.
         * Changing it would shift every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsagesSession_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdUsageList.write(ctx, buffer, value.usages)
            RdUsageTargetList.write(ctx, buffer, value.targets)
            buffer.writeBool(value.navigateToSingleUsageImmediately)
            RdOptionalProperty.write(ctx, buffer, value._isSearchComplete)
            RdCall.write(ctx, buffer, value._addPerformOperationAction)
            RdSignal.write(ctx, buffer, value._showOnDiagram)
            // The bytes are written without a length prefix. A reader finds their length from the
            // object size, as in the start-plus-size minus position calculation.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    /**
     * The printed form lists only the known fields. The unknownId and unknownBytes are not
     * printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsagesSession_Unknown (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("usages = "); usages.print(printer); println()
            print("targets = "); targets.print(printer); println()
            print("navigateToSingleUsageImmediately = "); navigateToSingleUsageImmediately.print(printer); println()
            print("isSearchComplete = "); _isSearchComplete.print(printer); println()
            print("addPerformOperationAction = "); _addPerformOperationAction.print(printer); println()
            print("showOnDiagram = "); _showOnDiagram.print(printer); println()
        }
        printer.print(")")
    }
}
