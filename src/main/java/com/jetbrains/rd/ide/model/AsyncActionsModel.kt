/*
 * Declares the wire contract for asynchronous action updates between two rd protocol peers: five
 * request/response calls (update a presentation, list children, expand or rearrange a group, fetch
 * a component), two signals that push action registrations, and one optional property holding
 * promoted actions. The companion registers lazy marshallers for the model's types and builds the
 * nullable and list serializers that the private no-argument constructor hands to each endpoint.
 * Two init blocks then run on every construction: one sets per-endpoint threading flags, the other
 * names each endpoint as a bindable child. When the extension binds, those names become part of
 * each endpoint's identity, so both peers must agree on them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The primary constructor is private and takes ready-made endpoints, so the secondary constructor
 * and deepClone are the only ways to build the model. Public access goes through the read-only
 * getters below, and the fields stay private.
 */
class AsyncActionsModel private constructor(
    private val _update: RdCall<AsyncActionUpdateRequest, PresentationModel?>,
    private val _getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?>,
    private val _expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?>,
    private val _rearrange: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?>,
    private val _getComponent: RdCall<ActionComponentRequest, BeControl?>,
    private val _registerActions: RdSignal<List<ActionRegistrationModel>>,
    private val _syncRegisteredActions: RdSignal<ActionRegistrationUpdate>,
    private val _promotedActions: RdOptionalProperty<List<PromotedAction>>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Each registration maps a fixed RdId to a class name and passes this companion's class
         * loader. The named class is looked up only when its marshaller is first needed, so
         * listing all types here does not load them all eagerly. Each id must match the one the
         * peer uses for the same type, or values of that type will not deserialize. Adding a type
         * means adding one line here with its id and fully qualified name.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The loader of the companion object's class is used, so every named class must be
            // reachable from it; a name that cannot be resolved only fails when that type is first
            // read or written.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(8247490679947426292), classLoader, "com.jetbrains.rd.ide.model.ActionTimestampSetModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4802162687240526175), classLoader, "com.jetbrains.rd.ide.model.MouseEventModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6381341809324301894), classLoader, "com.jetbrains.rd.ide.model.ScreenPointMouseEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(-451587103609732372), classLoader, "com.jetbrains.rd.ide.model.KeymapShortcutsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5558389672413716629), classLoader, "com.jetbrains.rd.ide.model.KeyboardModifierGestureShortcutModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-9085698147254886519), classLoader, "com.jetbrains.rd.ide.model.KeyboardShortcutModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3951538983944605521), classLoader, "com.jetbrains.rd.ide.model.MouseShortcutModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1785793739970427413), classLoader, "com.jetbrains.rd.ide.model.PressureShortcutModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7475287810480148197), classLoader, "com.jetbrains.rd.ide.model.KeyStrokeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7603999459131389642), classLoader, "com.jetbrains.rd.ide.model.KeyboardGestureActionModifierType"))
            serializers.register(LazyCompanionMarshaller(RdId(-3006284807672574329), classLoader, "com.jetbrains.rd.ide.model.RdCallActionRequestBase"))
            serializers.register(LazyCompanionMarshaller(RdId(5185820871542673046), classLoader, "com.jetbrains.rd.ide.model.RdCallActionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-1698341289193929577), classLoader, "com.jetbrains.rd.ide.model.RdCallActionUpdateAndFallback"))
            serializers.register(LazyCompanionMarshaller(RdId(3928088769196195038), classLoader, "com.jetbrains.rd.ide.model.RdPromoteActionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(2727789633461337607), classLoader, "com.jetbrains.rd.ide.model.AsyncActionUpdateRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(3153153197404725531), classLoader, "com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse"))
            serializers.register(LazyCompanionMarshaller(RdId(-8814467847781787115), classLoader, "com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(5762090613425825884), classLoader, "com.jetbrains.rd.ide.model.ActionIdAndPresentationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-467709768150802854), classLoader, "com.jetbrains.rd.ide.model.GroupIdAndChildrenModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2467965603005886644), classLoader, "com.jetbrains.rd.ide.model.ActionIdAndPlace"))
            serializers.register(LazyCompanionMarshaller(RdId(7429576688113936667), classLoader, "com.jetbrains.rd.ide.model.ActionComponentRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(7141339705007674091), classLoader, "com.jetbrains.rd.ide.model.ActionRegistrationUpdate"))
            serializers.register(LazyCompanionMarshaller(RdId(-8004222310900025619), classLoader, "com.jetbrains.rd.ide.model.PromotedAction"))
            serializers.register(LazyCompanionMarshaller(RdId(7726565684410235454), classLoader, "com.jetbrains.rd.ide.model.ToolWindowActionContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-5951625238303457511), classLoader, "com.jetbrains.rd.ide.model.EditorActionContext"))
            serializers.register(LazyCompanionMarshaller(RdId(8182619229665987124), classLoader, "com.jetbrains.rd.ide.model.NavigatablesArrayTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1575494755309902069), classLoader, "com.jetbrains.rd.ide.model.NavigatablePsiDirectoryTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(924359751623999705), classLoader, "com.jetbrains.rd.ide.model.ProjectTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8184416726277783586), classLoader, "com.jetbrains.rd.ide.model.ProjectViewTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7276786709173696307), classLoader, "com.jetbrains.rd.ide.model.EditorTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3449315864231741105), classLoader, "com.jetbrains.rd.ide.model.FileEditorTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-9087529208476962329), classLoader, "com.jetbrains.rd.ide.model.VirtualFileTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7892603646421086723), classLoader, "com.jetbrains.rd.ide.model.RunContentDescriptorTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5615992425770993695), classLoader, "com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3239420899789777051), classLoader, "com.jetbrains.rd.ide.model.DebuggerTreeTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5330162100077146039), classLoader, "com.jetbrains.rd.ide.model.DebuggerTreeSelectedNodesTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-685029544148148513), classLoader, "com.jetbrains.rd.ide.model.NavigationBarTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6407521127586821019), classLoader, "com.jetbrains.rd.ide.model.GutterActiveLineTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4096260854472856605), classLoader, "com.jetbrains.rd.ide.model.ControlTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2250939368686404191), classLoader, "com.jetbrains.rd.ide.model.DocumentTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3929257590355083303), classLoader, "com.jetbrains.rd.ide.model.OffsetTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1143364400613657239), classLoader, "com.jetbrains.rd.ide.model.RangeMarkerTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(591029340037817091), classLoader, "com.jetbrains.rd.ide.model.CaretTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(9083648035395956747), classLoader, "com.jetbrains.rd.ide.model.DebuggerExecutionLineTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1047498168700989515), classLoader, "com.jetbrains.rd.ide.model.BreakpointLineTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4455199730456317212), classLoader, "com.jetbrains.rd.ide.model.DebuggerLineNumberTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(224537154149930993), classLoader, "com.jetbrains.rd.ide.model.NotificationTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6194188563970049866), classLoader, "com.jetbrains.rd.ide.model.TransientTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1432236837847692784), classLoader, "com.jetbrains.rd.ide.model.FragileTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2666371412519663091), classLoader, "com.jetbrains.rd.ide.model.EnabledMaskTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3785278714090464236), classLoader, "com.jetbrains.rd.ide.model.DelegatingMaskTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(103176877280034396), classLoader, "com.jetbrains.rd.ide.model.EditorClickOverTextTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-315795353721184713), classLoader, "com.jetbrains.rd.ide.model.SeparatorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6825560903150613259), classLoader, "com.jetbrains.rd.ide.model.OwnerAccessRequirementsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6799079368808008101), classLoader, "com.jetbrains.rd.ide.model.ListedAccessRequirementsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8599954777791063228), classLoader, "com.jetbrains.rd.ide.model.AccessLevelModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7264685682121061742), classLoader, "com.jetbrains.rd.ide.model.ActionCallStrategyKind"))
            serializers.register(LazyCompanionMarshaller(RdId(7220295933850791154), classLoader, "com.jetbrains.rd.ide.model.ActionStubModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6178086042505428185), classLoader, "com.jetbrains.rd.ide.model.ActionReferenceModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7220280910274366639), classLoader, "com.jetbrains.rd.ide.model.ActionBaseModel"))
            serializers.register(LazyCompanionMarshaller(RdId(538756348200807552), classLoader, "com.jetbrains.rd.ide.model.ActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2627834464156119258), classLoader, "com.jetbrains.rd.ide.model.CustomComponentActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2565985515762374419), classLoader, "com.jetbrains.rd.ide.model.EditorActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7150646961970850100), classLoader, "com.jetbrains.rd.ide.model.ToggleActionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6394669377752377844), classLoader, "com.jetbrains.rd.ide.model.GroupBaseModel"))
            serializers.register(LazyCompanionMarshaller(RdId(17550541223390301), classLoader, "com.jetbrains.rd.ide.model.GroupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(1870108939193840835), classLoader, "com.jetbrains.rd.ide.model.CustomComponentGroupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1073806488414530681), classLoader, "com.jetbrains.rd.ide.model.ActionIdWithConstraint"))
            serializers.register(LazyCompanionMarshaller(RdId(-1662472085199192289), classLoader, "com.jetbrains.rd.ide.model.InlineActionsInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(2467756320009522928), classLoader, "com.jetbrains.rd.ide.model.ActionAesthetics"))
            serializers.register(LazyCompanionMarshaller(RdId(539032657498840929), classLoader, "com.jetbrains.rd.ide.model.AnchorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(566146491012064), classLoader, "com.jetbrains.rd.ide.model.GroupKind"))
            serializers.register(LazyCompanionMarshaller(RdId(5216420009960585626), classLoader, "com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5437866539831752733), classLoader, "com.jetbrains.rd.ide.model.ActionConstraintModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-43873499925254953), classLoader, "com.jetbrains.rd.ide.model.AddToGroupRuleModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2931958999480525137), classLoader, "com.jetbrains.rd.ide.model.RdEditorActionAvailabilityHintCondition"))
            serializers.register(LazyCompanionMarshaller(RdId(-5187804978037828886), classLoader, "com.jetbrains.rd.ide.model.RdEditorActionAvailabilityHint"))
            serializers.register(LazyCompanionMarshaller(RdId(8840003525709642506), classLoader, "com.jetbrains.rd.ide.model.ActionsAvailabilityHintHighlighterExtension"))
            serializers.register(LazyCompanionMarshaller(RdId(3110691548074494766), classLoader, "com.jetbrains.rd.ide.model.ComponentRect"))
            // Entries from here to the end carry names ending in _Unknown and are registered
            // exactly like the concrete types above, each under its own id.
            serializers.register(LazyCompanionMarshaller(RdId(-4621942193785557209), classLoader, "com.jetbrains.rd.ide.model.ActionTimestampModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-6332101341685819062), classLoader, "com.jetbrains.rd.ide.model.UpgradableActionTimestampModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7739655327755477903), classLoader, "com.jetbrains.rd.ide.model.InputEventModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-6936030477803954036), classLoader, "com.jetbrains.rd.ide.model.MouseEventModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2515071511628428261), classLoader, "com.jetbrains.rd.ide.model.ShortcutModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7886881102357577102), classLoader, "com.jetbrains.rd.ide.model.RdCallActionRequestBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1965989486623225678), classLoader, "com.jetbrains.rd.ide.model.ActionRegistrationModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-332697884604093715), classLoader, "com.jetbrains.rd.ide.model.PromotedActionContext_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1235169528589641671), classLoader, "com.jetbrains.rd.ide.model.NavigatableTimestampModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-948692930039134155), classLoader, "com.jetbrains.rd.ide.model.TransientTimestampModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2522942965843431205), classLoader, "com.jetbrains.rd.ide.model.FragileTimestampModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-465149865773067571), classLoader, "com.jetbrains.rd.ide.model.AccessRequirementsModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(3084157579881239308), classLoader, "com.jetbrains.rd.ide.model.ActionModelWithId_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(4253857581429807258), classLoader, "com.jetbrains.rd.ide.model.ActionBaseModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2099998027659323541), classLoader, "com.jetbrains.rd.ide.model.ActionModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(2260638936412812535), classLoader, "com.jetbrains.rd.ide.model.GroupBaseModel_Unknown"))
        }
        
        /**
         * This constant is exposed to RdExtBase through the serializationHash override further
         * down. Both peers' copies of the model are expected to carry the same value, so change it
         * only together with the peer's definition.
         */
        const val serializationHash = 7162194218218497248L
        
        /**
         * The unchecked-cast suppression is carried here even though the body only forwards the
         * call.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): AsyncActionsModel  {
            // The deprecation warning is suppressed because this forwarding call targets create,
            // which is itself marked deprecated.
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        /**
         * The JvmName and JvmStatic annotations make this callable from Java as a static
         * AsyncActionsModel.create. The lifetime argument is accepted but not passed to the new
         * instance.
         */
        @JvmStatic
        @JvmName("create")
        @Deprecated("Use protocol.asyncActionsModel or revise the extension scope instead", ReplaceWith("protocol.asyncActionsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): AsyncActionsModel  {
            // Serializers are registered through IdeRoot on the protocol's shared serializer set
            // before the model is returned, so the types the endpoints use can be resolved once
            // the model is bound.
            IdeRoot.register(protocol.serializers)
            
            // The returned model is not bound to the protocol here; its endpoints only become live
            // when the framework binds it as an extension.
            return AsyncActionsModel()
        }
        
        
        /**
         * These serializers live in the companion, so they exist before the secondary constructor
         * runs and one instance of each is shared by every AsyncActionsModel.
         */
        private val __PresentationModelNullableSerializer = PresentationModel.nullable()
        /**
         * AbstractPolymorphic writes the concrete type of each list element so the reader can pick
         * the matching registered marshaller. The nullable wrapper keeps a null reply distinct
         * from an empty list: the reader gets null rather than a list with zero items.
         */
        private val __ActionRegistrationModelListNullableSerializer = AbstractPolymorphic(ActionRegistrationModel).list().nullable()
        /**
         * This one instance serves as the response serializer for both expandGroup and rearrange,
         * which return the same type.
         */
        private val __AsyncActionGroupExpandResponseNullableSerializer = AsyncActionGroupExpandResponse.nullable()
        /**
         * BeControl replies are also written polymorphically, so the runtime type of the returned
         * control must have a serializer registered on the protocol.
         */
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()
        /**
         * Unlike the getChildren reply, the registerActions payload is not nullable: a fired value
         * is always a list, possibly empty.
         */
        private val __ActionRegistrationModelListSerializer = AbstractPolymorphic(ActionRegistrationModel).list()
        /**
         * PromotedAction is serialized through its own companion rather than polymorphically, so
         * list elements are read back as that single type.
         */
        private val __PromotedActionListSerializer = PromotedAction.list()
    }
    /**
     * RdExtBase reads serializers from this companion, which is why the companion implements
     * ISerializersOwner.
     */
    override val serializersOwner: ISerializersOwner get() = AsyncActionsModel
    override val serializationHash: Long get() = AsyncActionsModel.serializationHash
    
    //fields
    val update: RdCall<AsyncActionUpdateRequest, PresentationModel?> get() = _update
    /**
     * Each getter returns the same private endpoint instance. Signals and the property are exposed
     * through their reactive interfaces, so callers see ISignal, IAsyncSignal or IOptProperty
     * rather than the rd implementation types.
     */
    val getChildren: RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?> get() = _getChildren
    val expandGroup: RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?> get() = _expandGroup
    val rearrange: RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?> get() = _rearrange
    val getComponent: RdCall<ActionComponentRequest, BeControl?> get() = _getComponent
    /**
     * registerActions is not among the endpoints marked async in the init block below.
     */
    val registerActions: ISignal<List<ActionRegistrationModel>> get() = _registerActions
    /**
     * This signal is set async in the init block below, which matches its IAsyncSignal type here.
     */
    val syncRegisteredActions: IAsyncSignal<ActionRegistrationUpdate> get() = _syncRegisteredActions
    /**
     * An optional property starts with no value, so readers must handle the unset state until one
     * side assigns a list.
     */
    val promotedActions: IOptProperty<List<PromotedAction>> get() = _promotedActions
    //initializer
    init {
        // With optimizeNested set, a promoted-actions list is treated as a plain value and not
        // bound as nested reactive entities. This suits the data-only PromotedAction elements.
        _promotedActions.optimizeNested = true
        // The four calls and the one signal marked async here may be used away from the protocol's
        // own scheduler thread. getComponent and registerActions are left with the default
        // setting.
        _update.async = true
        _getChildren.async = true
        _expandGroup.async = true
        _rearrange.async = true
        _syncRegisteredActions.async = true
    }
    
    /**
     * This block runs on every construction, including deepClone, so a clone carries the same
     * flags and child names as the original.
     */
    init {
        // Each string is the name under which the child is identified when the extension binds.
        // Renaming an entry, or leaving one out, breaks how it matches its counterpart on the
        // peer, so these names must stay in step with the other side.
        bindableChildren.add("update" to _update)
        bindableChildren.add("getChildren" to _getChildren)
        bindableChildren.add("expandGroup" to _expandGroup)
        bindableChildren.add("rearrange" to _rearrange)
        bindableChildren.add("getComponent" to _getComponent)
        bindableChildren.add("registerActions" to _registerActions)
        bindableChildren.add("syncRegisteredActions" to _syncRegisteredActions)
        // All eight endpoints are registered, so each one is bound and unbound together with the
        // model.
        bindableChildren.add("promotedActions" to _promotedActions)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<AsyncActionUpdateRequest, PresentationModel?>(AsyncActionUpdateRequest, __PresentationModelNullableSerializer),
        RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>?>(AsyncActionUpdateRequest, __ActionRegistrationModelListNullableSerializer),
        RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse?>(AsyncActionUpdateRequest, __AsyncActionGroupExpandResponseNullableSerializer),
        RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse?>(AsyncActionRearrangeRequest, __AsyncActionGroupExpandResponseNullableSerializer),
        RdCall<ActionComponentRequest, BeControl?>(ActionComponentRequest, __BeControlNullableSerializer),
        RdSignal<List<ActionRegistrationModel>>(__ActionRegistrationModelListSerializer),
        RdSignal<ActionRegistrationUpdate>(ActionRegistrationUpdate),
        RdOptionalProperty<List<PromotedAction>>(__PromotedActionListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes the model name, then one indented line per endpoint in constructor order, and
        // closes with a parenthesis without a trailing newline. For example: "AsyncActionsModel
        // (", then "update = " followed by the call's own output, and so on down to
        // "promotedActions = ", then ")".
        printer.println("AsyncActionsModel (")
        // Inside the indent lambda the receiver is the printer itself, which is why print and
        // println are called without a qualifier.
        printer.indent {
            print("update = "); _update.print(printer); println()
            print("getChildren = "); _getChildren.print(printer); println()
            print("expandGroup = "); _expandGroup.print(printer); println()
            print("rearrange = "); _rearrange.print(printer); println()
            print("getComponent = "); _getComponent.print(printer); println()
            print("registerActions = "); _registerActions.print(printer); println()
            print("syncRegisteredActions = "); _syncRegisteredActions.print(printer); println()
            print("promotedActions = "); _promotedActions.print(printer); println()
        }
        // A plain print rather than println, so the caller decides what follows the closing
        // parenthesis.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): AsyncActionsModel   {
        // Each endpoint is cloned on its own and passed to the private primary constructor in the
        // same order as its parameters. Both init blocks therefore run again on the copy,
        // reapplying optimizeNested, the async flags and the bindable child names. The result is a
        // separate, unbound model with the same structure; swapping two arguments here would
        // silently mismatch names and endpoints.
        return AsyncActionsModel(
            _update.deepClonePolymorphic(),
            _getChildren.deepClonePolymorphic(),
            _expandGroup.deepClonePolymorphic(),
            _rearrange.deepClonePolymorphic(),
            _getComponent.deepClonePolymorphic(),
            _registerActions.deepClonePolymorphic(),
            _syncRegisteredActions.deepClonePolymorphic(),
            _promotedActions.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
