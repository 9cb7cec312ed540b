/*
 * Defines a reactive model entity for a show-usages popup session. It extends the generic usages
 * session with an optional text control, an optional popup context, a scope name, a usage limit, a
 * backend-handled flag and four signals. The companion marshaller writes the entity id, then the
 * base-class fields, then the subclass fields, and reads them back in that same order. The private
 * constructor receives every reactive member, while the secondary constructor creates fresh ones
 * so callers pass only plain data. An init block registers the new reactive members as bindable
 * children, and print and deepClone cover the same full member set.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.RdPopupWindowContextBase
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The reactive members are taken as parameters rather than created here, so read can rebuild them
 * from the buffer. The last seven arguments are forwarded unchanged to RdUsagesSession.
 */
class RdShowUsagesSession private constructor(
    val textControlId: TextControlId?,
    val popupWindowContext: RdPopupWindowContextBase?,
    val scopeName: String?,
    val maxUsages: Int,
    private val _handledOnBackend: RdOptionalProperty<Boolean>,
    private val _runFindUsages: RdSignal<Unit>,
    private val _runFindUsagesSettings: RdSignal<Unit>,
    private val _showMoreUsages: RdSignal<Unit>,
    private val _changeScope: RdSignal<String>,
    title: String,
    usages: RdUsageList,
    targets: RdUsageTargetList,
    navigateToSingleUsageImmediately: Boolean,
    _isSearchComplete: RdOptionalProperty<Boolean>,
    _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    _showOnDiagram: RdSignal<Unit>
) : RdUsagesSession (
    title,
    usages,
    targets,
    navigateToSingleUsageImmediately,
    _isSearchComplete,
    _addPerformOperationAction,
    _showOnDiagram
)
 {
    //companion
    
    companion object : IMarshaller<RdShowUsagesSession> {
        override val _type: KClass<RdShowUsagesSession> = RdShowUsagesSession::class
        /**
         * This constant identifies the type to the polymorphic serializers, and both ends of the
         * protocol look the marshaller up by it.
         */
        override val id: RdId get() = RdId(3370909995546063906L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdShowUsagesSession  {
            // The id comes first, then the base-class fields, then the subclass fields. This
            // sequence must mirror write field for field, or every later read would consume the
            // wrong bytes.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val usages = RdUsageList.read(ctx, buffer)
            val targets = RdUsageTargetList.read(ctx, buffer)
            val navigateToSingleUsageImmediately = buffer.readBool()
            val _isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val _showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Each nullable value is preceded by a presence marker written by writeNullable. When
            // that marker says null, the body read is skipped and the value stays null.
            val textControlId = buffer.readNullable { TextControlId.read(ctx, buffer) }
            // The popup context is read polymorphically through ctx.serializers. Any registered
            // subtype of RdPopupWindowContextBase can therefore arrive, and its concrete class is
            // chosen from the type information in the buffer.
            val popupWindowContext = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdPopupWindowContextBase) }
            val scopeName = buffer.readNullable { buffer.readString() }
            // maxUsages has no presence marker, so it is always read. No range check is applied,
            // and zero or negative values pass through unchanged.
            val maxUsages = buffer.readInt()
            val _handledOnBackend = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _runFindUsages = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _runFindUsagesSettings = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _showMoreUsages = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Unlike the three Unit signals, which use the Void marshaller, this signal carries a
            // String payload.
            val _changeScope = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // withId attaches the id read first, so the rebuilt session keeps the identity it was
            // written with.
            return RdShowUsagesSession(textControlId, popupWindowContext, scopeName, maxUsages, _handledOnBackend, _runFindUsages, _runFindUsagesSettings, _showMoreUsages, _changeScope, title, usages, targets, navigateToSingleUsageImmediately, _isSearchComplete, _addPerformOperationAction, _showOnDiagram).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdShowUsagesSession)  {
            // This is the exact mirror of read. A field added, removed or reordered here must be
            // changed in read the same way.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdUsageList.write(ctx, buffer, value.usages)
            RdUsageTargetList.write(ctx, buffer, value.targets)
            buffer.writeBool(value.navigateToSingleUsageImmediately)
            RdOptionalProperty.write(ctx, buffer, value._isSearchComplete)
            RdCall.write(ctx, buffer, value._addPerformOperationAction)
            RdSignal.write(ctx, buffer, value._showOnDiagram)
            buffer.writeNullable(value.textControlId) { TextControlId.write(ctx, buffer, it) }
            // The context is written polymorphically, so its runtime subtype, not the declared
            // base type, decides which serializer runs.
            buffer.writeNullable(value.popupWindowContext) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.scopeName) { buffer.writeString(it) }
            buffer.writeInt(value.maxUsages)
            RdOptionalProperty.write(ctx, buffer, value._handledOnBackend)
            RdSignal.write(ctx, buffer, value._runFindUsages)
            RdSignal.write(ctx, buffer, value._runFindUsagesSettings)
            RdSignal.write(ctx, buffer, value._showMoreUsages)
            RdSignal.write(ctx, buffer, value._changeScope)
        }
        
        
    }
    //fields
    val handledOnBackend: IOptProperty<Boolean> get() = _handledOnBackend
    /**
     * These getters expose the private Rd implementations only through the IOptProperty and
     * ISignal interfaces.
     */
    val runFindUsages: ISignal<Unit> get() = _runFindUsages
    val runFindUsagesSettings: ISignal<Unit> get() = _runFindUsagesSettings
    val showMoreUsages: ISignal<Unit> get() = _showMoreUsages
    val changeScope: ISignal<String> get() = _changeScope
    //initializer
    init {
        _handledOnBackend.optimizeNested = true
    }
    
    init {
        // Each name is paired with its member so the members bind together with the session. A
        // reactive member left out of this list would not be bound when the session is.
        bindableChildren.add("handledOnBackend" to _handledOnBackend)
        bindableChildren.add("runFindUsages" to _runFindUsages)
        bindableChildren.add("runFindUsagesSettings" to _runFindUsagesSettings)
        bindableChildren.add("showMoreUsages" to _showMoreUsages)
        bindableChildren.add("changeScope" to _changeScope)
    }
    
    //secondary constructor
    constructor(
        textControlId: TextControlId?,
        popupWindowContext: RdPopupWindowContextBase?,
        scopeName: String?,
        maxUsages: Int,
        title: String,
        usages: RdUsageList,
        targets: RdUsageTargetList,
        navigateToSingleUsageImmediately: Boolean
    ) : this(
        textControlId,
        popupWindowContext,
        scopeName,
        maxUsages,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        title,
        usages,
        targets,
        navigateToSingleUsageImmediately,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<RdAddPerformOperationActionRequest, Unit>(RdAddPerformOperationActionRequest, FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    /**
     * The subclass members are printed before the base-class ones, which differs from the wire
     * order. print is not used by read, so that mismatch does not affect serialization.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdShowUsagesSession (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
            print("popupWindowContext = "); popupWindowContext.print(printer); println()
            print("scopeName = "); scopeName.print(printer); println()
            print("maxUsages = "); maxUsages.print(printer); println()
            // The private backing members are printed directly, not their interface getters.
            print("handledOnBackend = "); _handledOnBackend.print(printer); println()
            print("runFindUsages = "); _runFindUsages.print(printer); println()
            print("runFindUsagesSettings = "); _runFindUsagesSettings.print(printer); println()
            print("showMoreUsages = "); _showMoreUsages.print(printer); println()
            print("changeScope = "); _changeScope.print(printer); println()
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
    override fun deepClone(): RdShowUsagesSession   {
        // Plain values such as the ids, context, scope name, limit, title and flag are passed to
        // the copy as they are. The reactive members and the usage and target lists are
        // deep-cloned. withId is not applied here, unlike in read.
        return RdShowUsagesSession(
            textControlId,
            popupWindowContext,
            scopeName,
            maxUsages,
            _handledOnBackend.deepClonePolymorphic(),
            _runFindUsages.deepClonePolymorphic(),
            _runFindUsagesSettings.deepClonePolymorphic(),
            _showMoreUsages.deepClonePolymorphic(),
            _changeScope.deepClonePolymorphic(),
            title,
            usages.deepClonePolymorphic(),
            targets.deepClonePolymorphic(),
            navigateToSingleUsageImmediately,
            _isSearchComplete.deepClonePolymorphic(),
            _addPerformOperationAction.deepClonePolymorphic(),
            _showOnDiagram.deepClonePolymorphic()
        )
    }
}
