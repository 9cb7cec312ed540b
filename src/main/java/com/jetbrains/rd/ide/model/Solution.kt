/*
 * Models one open solution as a tree of reactive child signals, properties and nested models that
 * can be serialized, bound and printed. The companion marshaller reads the fields from a buffer in
 * a fixed order and writes them back in the same order, so the two methods must change together.
 * After either method runs, the instance holds a serialization context built by
 * withInternRootsHere. The init blocks set flags on some children and register every child except
 * projectId in bindableChildren. Public getters expose the private reactive fields as read-only
 * signal and property views, and deepClone rebuilds the node from cloned children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class Solution private constructor(
    val projectId: RdProjectId,
    private val _closingProjectBeforeSave: RdSignal<Unit>,
    private val _close: RdSignal<RdSolutionCloseOptions>,
    val solutionOpenStrategy: RdSolutionOpenStrategy,
    val solutionProperties: RdSolutionProperties,
    val solutionLifecycle: SolutionLifecycle,
    val daemon: DaemonModel,
    val actionPopupSession: ActionPopupSession,
    private val _leadsPopupModel: RdOptionalProperty<BeAbstractPopup>,
    val customData: RdCustomData,
    private val _projectCacheFileName: RdProperty<String?>,
    private val _isLoaded: RdOptionalProperty<Boolean>,
    private val _isLoading: RdOptionalProperty<Boolean>,
    private val _activeMsBuildPath: RdProperty<String?>,
    private val _readonlyMode: RdProperty<ReadonlyModeReasons?>,
    private val _writeLockAcquired: RdSignal<WriteLockInfo>
) : RdBindableBase() {
    /**
     * The companion is the type's marshaller, so `Solution` itself can be passed wherever an
     * IMarshaller<Solution> is expected.
     */
    companion object : IMarshaller<Solution> {
        override val _type: KClass<Solution> = Solution::class
        /**
         * The getter builds the id from the same constant on every access, so each caller sees one
         * fixed type id.
         */
        override val id: RdId get() =  RdId(18590193151660)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Solution  {
            // The node's RdId comes first because write emits `rdid` first; it is applied only
            // after construction, through withId.
            val _id = RdId.read(buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            val _closingProjectBeforeSave = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _close = RdSignal.read(ctx, buffer, RdSolutionCloseOptions)
            // Read polymorphically, so the concrete subtype of the open strategy is taken from the
            // buffer, not fixed here; write uses writePolymorphic to match.
            val solutionOpenStrategy = ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionOpenStrategy.Companion)
            val solutionProperties = RdSolutionProperties.read(ctx, buffer)
            val solutionLifecycle = SolutionLifecycle.read(ctx, buffer)
            val daemon = DaemonModel.read(ctx, buffer)
            val actionPopupSession = ActionPopupSession.read(ctx, buffer)
            val _leadsPopupModel = RdOptionalProperty.read(ctx, buffer, BeAbstractPopup)
            val customData = RdCustomData.read(ctx, buffer)
            // The nullable serializer lets a null file name go through; the same wrapper is used
            // for `_activeMsBuildPath` below.
            val _projectCacheFileName = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _isLoaded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isLoading = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _activeMsBuildPath = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // `_readonlyMode` uses a nullable wrapper around ReadonlyModeReasons' own marshaller,
            // so the absence of any reason can be sent as null.
            val _readonlyMode = RdProperty.read(ctx, buffer, __ReadonlyModeReasonsNullableSerializer)
            val _writeLockAcquired = RdSignal.read(ctx, buffer, WriteLockInfo)
            // Arguments follow the primary constructor's parameter order, which is also the buffer
            // order; moving one field means changing the constructor, read and write together.
            val res = Solution(projectId,_closingProjectBeforeSave,_close,solutionOpenStrategy,solutionProperties,solutionLifecycle,daemon,actionPopupSession,_leadsPopupModel,customData,_projectCacheFileName,_isLoaded,_isLoading,_activeMsBuildPath,_readonlyMode,_writeLockAcquired)
            // The context is set here because the `serializationContext` getter throws until
            // `mySerializationContext` is non-null.
            res.withId(_id).mySerializationContext = ctx.withInternRootsHere(res, "Solution")
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Solution)  {
            // Each field is written in exactly the order read consumes it; any mismatch shifts
            // every later field on the reading side.
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            RdSignal.write(ctx, buffer, value._closingProjectBeforeSave)
            RdSignal.write(ctx, buffer, value._close)
            ctx.serializers.writePolymorphic(ctx, buffer, value.solutionOpenStrategy)
            RdSolutionProperties.write(ctx, buffer, value.solutionProperties)
            SolutionLifecycle.write(ctx, buffer, value.solutionLifecycle)
            DaemonModel.write(ctx, buffer, value.daemon)
            ActionPopupSession.write(ctx, buffer, value.actionPopupSession)
            RdOptionalProperty.write(ctx, buffer, value._leadsPopupModel)
            RdCustomData.write(ctx, buffer, value.customData)
            RdProperty.write(ctx, buffer, value._projectCacheFileName)
            RdOptionalProperty.write(ctx, buffer, value._isLoaded)
            RdOptionalProperty.write(ctx, buffer, value._isLoading)
            RdProperty.write(ctx, buffer, value._activeMsBuildPath)
            RdProperty.write(ctx, buffer, value._readonlyMode)
            RdSignal.write(ctx, buffer, value._writeLockAcquired)
            // Writing also gives the written instance its context, so a node sent outward can
            // serialize its children afterwards.
            value.mySerializationContext = ctx.withInternRootsHere(value, "Solution")
        }
        
        
        /**
         * Both nullable serializers live in the companion so read and the secondary constructor
         * can use them before any instance exists.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __ReadonlyModeReasonsNullableSerializer = ReadonlyModeReasons.marshaller.nullable()
    }
    //fields
    val closingProjectBeforeSave: ISignal<Unit> get() = _closingProjectBeforeSave
    /**
     * Typed as IAsyncSignal because `_close.async` is set to true in the first init block.
     */
    val close: IAsyncSignal<RdSolutionCloseOptions> get() = _close
    val leadsPopupModel: IOptProperty<BeAbstractPopup> get() = _leadsPopupModel
    val projectCacheFileName: IProperty<String?> get() = _projectCacheFileName
    /**
     * Optional properties start with no value until one is set, unlike the nullable RdProperty
     * fields, which start at null.
     */
    val isLoaded: IOptProperty<Boolean> get() = _isLoaded
    val isLoading: IOptProperty<Boolean> get() = _isLoading
    val activeMsBuildPath: IProperty<String?> get() = _activeMsBuildPath
    val readonlyMode: IProperty<ReadonlyModeReasons?> get() = _readonlyMode
    val writeLockAcquired: ISignal<WriteLockInfo> get() = _writeLockAcquired
    //initializer
    init {
        // optimizeNested is enabled only on the scalar-valued properties; signals and nested
        // models are left unchanged.
        _projectCacheFileName.optimizeNested = true
        _isLoaded.optimizeNested = true
        _isLoading.optimizeNested = true
        _activeMsBuildPath.optimizeNested = true
        _readonlyMode.optimizeNested = true
        // The async flags are set only on `close` and `activeMsBuildPath`; `activeMsBuildPath` is
        // still exposed as a plain IProperty.
        _close.async = true
        _activeMsBuildPath.async = true
    }
    
    /**
     * Each child is registered under the name used in print; projectId is left out, so it is never
     * registered as a bindable child.
     */
    init {
        bindableChildren.add("closingProjectBeforeSave" to _closingProjectBeforeSave)
        bindableChildren.add("close" to _close)
        bindableChildren.add("solutionOpenStrategy" to solutionOpenStrategy)
        bindableChildren.add("solutionProperties" to solutionProperties)
        bindableChildren.add("solutionLifecycle" to solutionLifecycle)
        bindableChildren.add("daemon" to daemon)
        bindableChildren.add("actionPopupSession" to actionPopupSession)
        bindableChildren.add("leadsPopupModel" to _leadsPopupModel)
        bindableChildren.add("customData" to customData)
        bindableChildren.add("projectCacheFileName" to _projectCacheFileName)
        bindableChildren.add("isLoaded" to _isLoaded)
        bindableChildren.add("isLoading" to _isLoading)
        bindableChildren.add("activeMsBuildPath" to _activeMsBuildPath)
        bindableChildren.add("readonlyMode" to _readonlyMode)
        bindableChildren.add("writeLockAcquired" to _writeLockAcquired)
    }
    
    /**
     * Builds a node with fresh children: the nullable properties start at null, the optional ones
     * start empty, and only projectId and the open strategy come from the caller.
     */
    constructor(projectId: RdProjectId, solutionOpenStrategy: RdSolutionOpenStrategy) : this(
        projectId,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<RdSolutionCloseOptions>(RdSolutionCloseOptions),
        solutionOpenStrategy,
        RdSolutionProperties(),
        SolutionLifecycle(),
        DaemonModel(),
        ActionPopupSession(),
        RdOptionalProperty<BeAbstractPopup>(BeAbstractPopup),
        RdCustomData(),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<ReadonlyModeReasons?>(null, __ReadonlyModeReasonsNullableSerializer),
        RdSignal<WriteLockInfo>(WriteLockInfo)
    )
    
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists every field, projectId included, one per line inside an indented block,
        // then closes with a parenthesis and no trailing newline.
        printer.println("Solution (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("closingProjectBeforeSave = "); _closingProjectBeforeSave.print(printer); println()
            print("close = "); _close.print(printer); println()
            print("solutionOpenStrategy = "); solutionOpenStrategy.print(printer); println()
            print("solutionProperties = "); solutionProperties.print(printer); println()
            print("solutionLifecycle = "); solutionLifecycle.print(printer); println()
            print("daemon = "); daemon.print(printer); println()
            print("actionPopupSession = "); actionPopupSession.print(printer); println()
            print("leadsPopupModel = "); _leadsPopupModel.print(printer); println()
            print("customData = "); customData.print(printer); println()
            print("projectCacheFileName = "); _projectCacheFileName.print(printer); println()
            print("isLoaded = "); _isLoaded.print(printer); println()
            print("isLoading = "); _isLoading.print(printer); println()
            print("activeMsBuildPath = "); _activeMsBuildPath.print(printer); println()
            print("readonlyMode = "); _readonlyMode.print(printer); println()
            print("writeLockAcquired = "); _writeLockAcquired.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): Solution   {
        // Every child is cloned through deepClonePolymorphic, but projectId is passed as is; the
        // clone gets no id or serialization context until it is read or written again.
        return Solution(
            projectId,
            _closingProjectBeforeSave.deepClonePolymorphic(),
            _close.deepClonePolymorphic(),
            solutionOpenStrategy.deepClonePolymorphic(),
            solutionProperties.deepClonePolymorphic(),
            solutionLifecycle.deepClonePolymorphic(),
            daemon.deepClonePolymorphic(),
            actionPopupSession.deepClonePolymorphic(),
            _leadsPopupModel.deepClonePolymorphic(),
            customData.deepClonePolymorphic(),
            _projectCacheFileName.deepClonePolymorphic(),
            _isLoaded.deepClonePolymorphic(),
            _isLoading.deepClonePolymorphic(),
            _activeMsBuildPath.deepClonePolymorphic(),
            _readonlyMode.deepClonePolymorphic(),
            _writeLockAcquired.deepClonePolymorphic()
        )
    }
    /**
     * Throws until read or write has run on this instance; the message includes `location` to show
     * which node was accessed too early.
     */
    override val serializationContext: SerializationCtx
        get() = mySerializationContext ?: error("Attempting to get serialization context too soon for $location")
    /**
     * Null after the primary constructor; read and write assign it.
     */
    private var mySerializationContext: SerializationCtx? = null
}
