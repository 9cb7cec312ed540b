/*
 * Describes one debugger session shared over an rd protocol. It holds plain session facts (name,
 * ids, process, layout and console data) alongside reactive properties and signals that both peers
 * can observe and fire. The companion object is the marshaller: write emits the entity id, then
 * the two base-class members, then every own field in a fixed order, and read consumes that same
 * sequence and rebuilds the object through the private constructor. New sessions are created with
 * the public secondary constructor, which supplies empty reactive members. The init blocks
 * configure those members and register the bindable children, and deepClone rebuilds the tree by
 * cloning each nested model and reactive member.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.DebuggerActionModelBase
import com.jetbrains.rd.ide.model.DebuggerSessionModelBase
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.SuspendContextModelBase
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The primary constructor is private, so only the companion's read and this class's own
 * constructors and deepClone can pass in reactive members. _suspendContext and _debuggerAction are
 * handed on to DebuggerSessionModelBase, which is why they come last here but first on the wire.
 */
class CodeWithMeDebuggerSessionModel private constructor(
    val sessionName: String,
    val sessionIcon: IconModel?,
    val executionId: Long,
    val testFramework: String,
    val idBased: Boolean,
    val uniqueID: String,
    val globalSessionId: Long,
    val startCommandId: Int?,
    val runnerLayoutUiModel: RunnerLayoutUiModel?,
    val processId: Int,
    val contentToolWindowId: String?,
    val externalSystemInfo: ExternalSystemInfo?,
    val consoleInfo: ConsoleInfo,
    val extraActions: List<ActionRegistrationModel>,
    val additionalActions: AdditionalActions,
    private val _isPauseSupported: RdOptionalProperty<Boolean>,
    val additionalSessionTabs: AdditionalSessionTabs,
    private val _guestInput: RdSignal<String>,
    private val _breakpointPresentationUpdated: RdSignal<BreakpointPresentationUpdatedArgs>,
    val portForwarding: SessionPortForwarding?,
    private val _areBreakpointsMuted: RdOptionalProperty<Boolean>,
    private val _currentFrame: RdOptionalProperty<Int>,
    private val _changeFrame: RdSignal<Int>,
    private val _settingsChanged: RdSignal<Unit>,
    private val _selectedLocals: RdOptionalProperty<List<List<String>>>,
    val allowFramesViewCustomization: Boolean,
    val defaultFramesViewKey: String?,
    val showNewDebuggerUi: Boolean,
    _suspendContext: RdProperty<SuspendContextModelBase?>,
    _debuggerAction: RdSignal<DebuggerActionModelBase>
) : DebuggerSessionModelBase(
    _suspendContext,
    _debuggerAction
) {
    //companion
    
    companion object : IMarshaller<CodeWithMeDebuggerSessionModel> {
        /**
         * Reports the Kotlin class that this marshaller reads and writes.
         */
        override val _type: KClass<CodeWithMeDebuggerSessionModel> = CodeWithMeDebuggerSessionModel::class
        /**
         * Fixed type identifier used in polymorphic serialization; both peers must use the same
         * constant for this type.
         */
        override val id: RdId get() = RdId(-1875523970221198382)
        
        /**
         * Read must consume fields in exactly the order write produces them, because the buffer
         * carries no field names. Adding, removing or reordering a field on only one side shifts
         * every later read onto the wrong bytes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeDebuggerSessionModel  {
            // The entity id is read first so that withId can reattach it once the object is built.
            val _id = RdId.read(buffer)
            // The two base-class members are read before any own field. The suspend context
            // property may hold null, hence the nullable polymorphic serializer.
            val _suspendContext = RdProperty.read(ctx, buffer, __SuspendContextModelBaseNullableSerializer)
            val _debuggerAction = RdSignal.read(ctx, buffer, AbstractPolymorphic(DebuggerActionModelBase))
            val sessionName = buffer.readString()
            // The icon is read polymorphically through ctx.serializers, so its concrete IconModel
            // subtype is decided by what the writer sent.
            val sessionIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val executionId = buffer.readLong()
            val testFramework = buffer.readString()
            val idBased = buffer.readBool()
            val uniqueID = buffer.readString()
            val globalSessionId = buffer.readLong()
            // A nullable value is preceded by a presence flag. For startCommandId = null only the
            // flag is read; for 5 the flag is followed by the Int 5.
            val startCommandId = buffer.readNullable { buffer.readInt() }
            val runnerLayoutUiModel = buffer.readNullable { RunnerLayoutUiModel.read(ctx, buffer) }
            val processId = buffer.readInt()
            val contentToolWindowId = buffer.readNullable { buffer.readString() }
            val externalSystemInfo = buffer.readNullable { ExternalSystemInfo.read(ctx, buffer) }
            // ConsoleInfo is non-nullable and is read with no presence flag, so write must always
            // emit it at this point.
            val consoleInfo = ConsoleInfo.read(ctx, buffer)
            // Each list element is read polymorphically, so extraActions may mix
            // ActionRegistrationModel subtypes.
            val extraActions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel) }
            val additionalActions = AdditionalActions.read(ctx, buffer)
            // Reactive members are rebuilt from the stream together with the marshaller they use
            // for their values: Bool here, then String, Int, Void or the nested-list serializer
            // further on.
            val _isPauseSupported = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val additionalSessionTabs = AdditionalSessionTabs.read(ctx, buffer)
            val _guestInput = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            // BreakpointPresentationUpdatedArgs serves as its own marshaller for the signal's
            // payload.
            val _breakpointPresentationUpdated = RdSignal.read(ctx, buffer, BreakpointPresentationUpdatedArgs)
            val portForwarding = buffer.readNullable { SessionPortForwarding.read(ctx, buffer) }
            val _areBreakpointsMuted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _currentFrame = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _changeFrame = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // The Void marshaller carries no payload, so a settingsChanged event only says that
            // something happened.
            val _settingsChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // selectedLocals uses the list-of-lists serializer; for example, [["a","b"],["c"]]
            // travels as two inner lists.
            val _selectedLocals = RdOptionalProperty.read(ctx, buffer, __StringListListSerializer)
            val allowFramesViewCustomization = buffer.readBool()
            val defaultFramesViewKey = buffer.readNullable { buffer.readString() }
            val showNewDebuggerUi = buffer.readBool()
            // Arguments follow the constructor order, which differs from the read order: the two
            // base-class members go last. withId gives the new object the id read at the start.
            return CodeWithMeDebuggerSessionModel(sessionName, sessionIcon, executionId, testFramework, idBased, uniqueID, globalSessionId, startCommandId, runnerLayoutUiModel, processId, contentToolWindowId, externalSystemInfo, consoleInfo, extraActions, additionalActions, _isPauseSupported, additionalSessionTabs, _guestInput, _breakpointPresentationUpdated, portForwarding, _areBreakpointsMuted, _currentFrame, _changeFrame, _settingsChanged, _selectedLocals, allowFramesViewCustomization, defaultFramesViewKey, showNewDebuggerUi, _suspendContext, _debuggerAction).withId(_id)
        }
        
        /**
         * Mirror of read. Any field added to the class needs a matching step at the same position
         * in both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeDebuggerSessionModel)  {
            // The object's own id goes first so that read can restore it with withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._suspendContext)
            RdSignal.write(ctx, buffer, value._debuggerAction)
            buffer.writeString(value.sessionName)
            // writeNullable emits the presence flag and calls the lambda only for a non-null
            // value, so it is never null inside the block.
            buffer.writeNullable(value.sessionIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeLong(value.executionId)
            buffer.writeString(value.testFramework)
            buffer.writeBool(value.idBased)
            buffer.writeString(value.uniqueID)
            buffer.writeLong(value.globalSessionId)
            buffer.writeNullable(value.startCommandId) { buffer.writeInt(it) }
            buffer.writeNullable(value.runnerLayoutUiModel) { RunnerLayoutUiModel.write(ctx, buffer, it) }
            buffer.writeInt(value.processId)
            buffer.writeNullable(value.contentToolWindowId) { buffer.writeString(it) }
            buffer.writeNullable(value.externalSystemInfo) { ExternalSystemInfo.write(ctx, buffer, it) }
            ConsoleInfo.write(ctx, buffer, value.consoleInfo)
            // Elements go through writePolymorphic so that read can recover each subtype with
            // readPolymorphic.
            buffer.writeList(value.extraActions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            AdditionalActions.write(ctx, buffer, value.additionalActions)
            RdOptionalProperty.write(ctx, buffer, value._isPauseSupported)
            AdditionalSessionTabs.write(ctx, buffer, value.additionalSessionTabs)
            RdSignal.write(ctx, buffer, value._guestInput)
            RdSignal.write(ctx, buffer, value._breakpointPresentationUpdated)
            buffer.writeNullable(value.portForwarding) { SessionPortForwarding.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._areBreakpointsMuted)
            RdOptionalProperty.write(ctx, buffer, value._currentFrame)
            RdSignal.write(ctx, buffer, value._changeFrame)
            RdSignal.write(ctx, buffer, value._settingsChanged)
            RdOptionalProperty.write(ctx, buffer, value._selectedLocals)
            buffer.writeBool(value.allowFramesViewCustomization)
            buffer.writeNullable(value.defaultFramesViewKey) { buffer.writeString(it) }
            // This is the last field of the object's stream, matching the final read of
            // showNewDebuggerUi.
            buffer.writeBool(value.showNewDebuggerUi)
        }
        
        /**
         * Shared by read and by the secondary constructor, so the suspend context uses the same
         * serializer on both paths.
         */
        private val __SuspendContextModelBaseNullableSerializer = AbstractPolymorphic(SuspendContextModelBase).nullable()
        /**
         * Wraps the String marshaller twice: the inner list() handles one List<String> and the
         * outer one handles the list of those.
         */
        private val __StringListListSerializer = FrameworkMarshallers.String.list().list()
    }
    //fields
    val isPauseSupported: IOptProperty<Boolean> get() = _isPauseSupported
    
    /**
     * Public members expose only read-only reactive interfaces over the private Rd objects. The
     * three async signals appear as IAsyncSignal and the rest as ISignal or IOptProperty, which
     * holds no value until one is set.
     */
    val guestInput: IAsyncSignal<String> get() = _guestInput
    
    val breakpointPresentationUpdated: ISignal<BreakpointPresentationUpdatedArgs> get() = _breakpointPresentationUpdated
    
    val areBreakpointsMuted: IOptProperty<Boolean> get() = _areBreakpointsMuted
    
    val currentFrame: IOptProperty<Int> get() = _currentFrame
    
    val changeFrame: IAsyncSignal<Int> get() = _changeFrame
    
    val settingsChanged: IAsyncSignal<Unit> get() = _settingsChanged
    
    /**
     * Each inner list is one entry of the selection, carried as strings; the outer list may be
     * empty.
     */
    val selectedLocals: IOptProperty<List<List<String>>> get() = _selectedLocals
    
    
    //initializer
    init {
        // optimizeNested is set only on the four optional properties, before any binding can
        // happen.
        _isPauseSupported.optimizeNested = true
        _areBreakpointsMuted.optimizeNested = true
        _currentFrame.optimizeNested = true
        _selectedLocals.optimizeNested = true
        // async is set on guestInput, changeFrame and settingsChanged, which are exposed as
        // IAsyncSignal, and also on areBreakpointsMuted and currentFrame. isPauseSupported and
        // breakpointPresentationUpdated are left non-async.
        _guestInput.async = true
        _areBreakpointsMuted.async = true
        _currentFrame.async = true
        _changeFrame.async = true
        _settingsChanged.async = true
    }
    
    /**
     * Children are registered under their public names, not their underscored field names.
     * runnerLayoutUiModel and portForwarding are nullable and are added even when null.
     * sessionIcon, externalSystemInfo, extraActions and additionalActions are not registered here.
     */
    init {
        bindableChildren.add("runnerLayoutUiModel" to runnerLayoutUiModel)
        bindableChildren.add("consoleInfo" to consoleInfo)
        bindableChildren.add("isPauseSupported" to _isPauseSupported)
        bindableChildren.add("additionalSessionTabs" to additionalSessionTabs)
        bindableChildren.add("guestInput" to _guestInput)
        bindableChildren.add("breakpointPresentationUpdated" to _breakpointPresentationUpdated)
        bindableChildren.add("portForwarding" to portForwarding)
        bindableChildren.add("areBreakpointsMuted" to _areBreakpointsMuted)
        bindableChildren.add("currentFrame" to _currentFrame)
        bindableChildren.add("changeFrame" to _changeFrame)
        bindableChildren.add("settingsChanged" to _settingsChanged)
        bindableChildren.add("selectedLocals" to _selectedLocals)
    }
    
    //secondary constructor
    constructor(
        sessionName: String,
        sessionIcon: IconModel?,
        executionId: Long,
        testFramework: String,
        idBased: Boolean,
        uniqueID: String,
        globalSessionId: Long,
        startCommandId: Int?,
        runnerLayoutUiModel: RunnerLayoutUiModel?,
        processId: Int,
        contentToolWindowId: String?,
        externalSystemInfo: ExternalSystemInfo?,
        consoleInfo: ConsoleInfo,
        extraActions: List<ActionRegistrationModel>,
        additionalActions: AdditionalActions,
        portForwarding: SessionPortForwarding?,
        allowFramesViewCustomization: Boolean,
        defaultFramesViewKey: String?,
        showNewDebuggerUi: Boolean
    ) : this(
        sessionName,
        sessionIcon,
        executionId,
        testFramework,
        idBased,
        uniqueID,
        globalSessionId,
        startCommandId,
        runnerLayoutUiModel,
        processId,
        contentToolWindowId,
        externalSystemInfo,
        consoleInfo,
        extraActions,
        additionalActions,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        AdditionalSessionTabs(),
        RdSignal(FrameworkMarshallers.String),
        RdSignal(BreakpointPresentationUpdatedArgs),
        portForwarding,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(__StringListListSerializer),
        allowFramesViewCustomization,
        defaultFramesViewKey,
        showNewDebuggerUi,
        RdProperty(null, __SuspendContextModelBaseNullableSerializer),
        RdSignal(AbstractPolymorphic(DebuggerActionModelBase))
    )
    
    //printer
    override fun print(printer: PrettyPrinter)  {
        // Members are printed in constructor order; reactive ones appear under their public names
        // while printing the private Rd objects.
        printer.println("CodeWithMeDebuggerSessionModel (")
        printer.indent {
            print("sessionName = "); sessionName.print(printer); println()
            print("sessionIcon = "); sessionIcon.print(printer); println()
            print("executionId = "); executionId.print(printer); println()
            print("testFramework = "); testFramework.print(printer); println()
            print("idBased = "); idBased.print(printer); println()
            print("uniqueID = "); uniqueID.print(printer); println()
            print("globalSessionId = "); globalSessionId.print(printer); println()
            print("startCommandId = "); startCommandId.print(printer); println()
            print("runnerLayoutUiModel = "); runnerLayoutUiModel.print(printer); println()
            print("processId = "); processId.print(printer); println()
            print("contentToolWindowId = "); contentToolWindowId.print(printer); println()
            print("externalSystemInfo = "); externalSystemInfo.print(printer); println()
            print("consoleInfo = "); consoleInfo.print(printer); println()
            print("extraActions = "); extraActions.print(printer); println()
            print("additionalActions = "); additionalActions.print(printer); println()
            // Printing the property object shows its state, which may be unset for an optional
            // property.
            print("isPauseSupported = "); _isPauseSupported.print(printer); println()
            print("additionalSessionTabs = "); additionalSessionTabs.print(printer); println()
            print("guestInput = "); _guestInput.print(printer); println()
            print("breakpointPresentationUpdated = "); _breakpointPresentationUpdated.print(printer); println()
            print("portForwarding = "); portForwarding.print(printer); println()
            print("areBreakpointsMuted = "); _areBreakpointsMuted.print(printer); println()
            print("currentFrame = "); _currentFrame.print(printer); println()
            print("changeFrame = "); _changeFrame.print(printer); println()
            print("settingsChanged = "); _settingsChanged.print(printer); println()
            print("selectedLocals = "); _selectedLocals.print(printer); println()
            print("allowFramesViewCustomization = "); allowFramesViewCustomization.print(printer); println()
            print("defaultFramesViewKey = "); defaultFramesViewKey.print(printer); println()
            print("showNewDebuggerUi = "); showNewDebuggerUi.print(printer); println()
            // The base-class members are printed last, unlike their position at the front of the
            // wire format.
            print("suspendContext = "); _suspendContext.print(printer); println()
            print("debuggerAction = "); _debuggerAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeDebuggerSessionModel  {
        // Plain values, along with sessionIcon, extraActions, externalSystemInfo and
        // additionalActions, are passed on as the same references. The nested models and every
        // reactive member go through deepClonePolymorphic. The clone is built through the private
        // constructor, and no withId call is made here.
        return CodeWithMeDebuggerSessionModel(
            sessionName,
            sessionIcon,
            executionId,
            testFramework,
            idBased,
            uniqueID,
            globalSessionId,
            startCommandId,
            runnerLayoutUiModel.deepClonePolymorphic(),
            processId,
            contentToolWindowId,
            externalSystemInfo,
            consoleInfo.deepClonePolymorphic(),
            extraActions,
            additionalActions,
            _isPauseSupported.deepClonePolymorphic(),
            additionalSessionTabs.deepClonePolymorphic(),
            _guestInput.deepClonePolymorphic(),
            _breakpointPresentationUpdated.deepClonePolymorphic(),
            portForwarding.deepClonePolymorphic(),
            _areBreakpointsMuted.deepClonePolymorphic(),
            _currentFrame.deepClonePolymorphic(),
            _changeFrame.deepClonePolymorphic(),
            _settingsChanged.deepClonePolymorphic(),
            _selectedLocals.deepClonePolymorphic(),
            allowFramesViewCustomization,
            defaultFramesViewKey,
            showNewDebuggerUi,
            _suspendContext.deepClonePolymorphic(),
            _debuggerAction.deepClonePolymorphic()
        )
    }
}
