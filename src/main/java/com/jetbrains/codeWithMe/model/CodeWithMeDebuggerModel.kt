/*
 * Defines a debugger model that rd keeps in sync between two peers and that attaches to its parent
 * as an extension. It holds a reactive list of debugger sessions, several request-response calls,
 * properties, a port-forwarding map keyed by Int, and a signal. The companion registers
 * serializers for the model's value types by id and builds the composite serializers the
 * constructor needs. A fresh instance comes from the internal no-argument constructor, which pairs
 * each reactive child with its marshaller. The init blocks then set property flags and register
 * every child by name in bindableChildren, so the framework binds the children along with the
 * extension. Callers reach the children only through the public getters.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Each child lives in a private concrete rd field and is exposed by a getter. The same nine
 * children appear in the same order in the constructor, the bindableChildren block, print and
 * deepClone, so adding, removing or reordering a child means editing all of these places together.
 */
@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class CodeWithMeDebuggerModel private constructor(
    private val _sessions: RdList<CodeWithMeDebuggerSessionModel>,
    private val _startCommand: RdCall<StartCommandArg, StartCommandResult>,
    private val _getAvailableLineBreakpoints: RdCall<GetLineBreakpointsArgs, List<IconModel>>,
    private val _lightSuspendContext: RdProperty<LightSuspendContextModel?>,
    private val _pfSessions: RdMap<Int, SessionPortForwarding>,
    private val _isMouseHoverPopupsEnabled: RdProperty<Boolean>,
    private val _canShowValueHint: RdCall<ShowValueHintArgs, Boolean>,
    private val _showValueHint: RdCall<ShowValueHintArgs, Unit>,
    private val _hideValueHint: RdSignal<Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Reached through ISerializersOwner, which serializersOwner below points at. It registers
         * one LazyCompanionMarshaller per value type, pairing a fixed RdId with the type's fully
         * qualified class name. The id is what marks the type in serialized data, so changing an
         * id or a class name on one side breaks reading that type on the other.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's class loader resolves the class names below, so every listed type
            // must be visible from it.
            val classLoader = javaClass.classLoader
            // Registration records only the id and the name; as the marshaller's name says, the
            // named class is resolved later, when its serializer is first needed.
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-6366620214127813497L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeSourcePositionModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-6891495523460656520L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeSuspendContextModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-9140760351399107117L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeExpressionModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-763955301739318689L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeEvaluateArg"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-2634649678184366066L), classLoader, "com.jetbrains.codeWithMe.model.ThinClientNameAlias"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(8631649419973547035L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeExecutionStackModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(8530467924955965351L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeChildrenListLive"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(7268287557072761098L), classLoader, "com.jetbrains.codeWithMe.model.FullValueStartEvalCallResult"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(7283502007707585440L), classLoader, "com.jetbrains.codeWithMe.model.FullValueEvaluator"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-619268106838641514L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeValueModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(8695430740067856029L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeValueGroupModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(5382109796404267791L), classLoader, "com.jetbrains.codeWithMe.model.CWMInlineDebuggerDataCallback"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-2345487493505686465L), classLoader, "com.jetbrains.codeWithMe.model.ConsoleViewContentTypeModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-6871127551709148504L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeOutputMessage"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-716445133469145158L), classLoader, "com.jetbrains.codeWithMe.model.BreakpointPresentationUpdatedArgs"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(540708037984397458L), classLoader, "com.jetbrains.codeWithMe.model.ConsoleInfo"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-225042819497945760L), classLoader, "com.jetbrains.codeWithMe.model.SessionTabInfo"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-7614353709916161478L), classLoader, "com.jetbrains.codeWithMe.model.AdditionalSessionTabs"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-2472654682230175997L), classLoader, "com.jetbrains.codeWithMe.model.AdditionalActions"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-1875523970221198382L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-9038951832513471773L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeValuePropertiesModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(5538756391852710046L), classLoader, "com.jetbrains.codeWithMe.model.StopActionModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(461171684369604806L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeStackFrameModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(4724122105867780631L), classLoader, "com.jetbrains.codeWithMe.model.DebuggerWatchesInfo"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(6295903809677086309L), classLoader, "com.jetbrains.codeWithMe.model.BreakpointConditionInfo"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-5784138178762471697L), classLoader, "com.jetbrains.codeWithMe.model.InitialSessionData"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-5396754809189099398L), classLoader, "com.jetbrains.codeWithMe.model.StartCommandArg"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(7098825900466882425L), classLoader, "com.jetbrains.codeWithMe.model.StartCommandResult"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(8563938651213490376L), classLoader, "com.jetbrains.codeWithMe.model.GetLineBreakpointsArgs"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(979473858870271173L), classLoader, "com.jetbrains.codeWithMe.model.ShowValueHintArgs"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-7909430384400580781L), classLoader, "com.jetbrains.codeWithMe.model.LightSuspendContextModel"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(6730171542562455015L), classLoader, "com.jetbrains.codeWithMe.model.ImmutableListChildrenWrapper"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(-1912426847789215182L), classLoader, "com.jetbrains.codeWithMe.model.LiveProperties"))
            serializers.register(LazyCompanionMarshaller(@Suppress("EXPERIMENTAL_API_USAGE_ERROR") RdId(2629427885036962183L), classLoader, "com.jetbrains.codeWithMe.model.GetExpressionInfoAtOffsetArg"))
        }
        
        
        
        /**
         * Result serializer for getAvailableLineBreakpoints. AbstractPolymorphic writes each
         * IconModel through the registered serializer of its runtime type, so subtypes survive the
         * round trip, and list() extends that to a whole list.
         */
        private val __IconModelListSerializer = AbstractPolymorphic(IconModel).list()
        /**
         * Lets the lightSuspendContext property carry null, which is also the value the secondary
         * constructor gives it.
         */
        private val __LightSuspendContextModelNullableSerializer = LightSuspendContextModel.nullable()
        
        /**
         * The instance reports this constant through the serializationHash override below, so both
         * come from one value.
         */
        const val serializationHash = -7491149296859495935L
        
    }
    /**
     * Returning the companion ties this model to registerSerializersCore above.
     */
    override val serializersOwner: ISerializersOwner get() = CodeWithMeDebuggerModel
    override val serializationHash: Long get() = CodeWithMeDebuggerModel.serializationHash
    
    //fields
    val sessions: IMutableViewableList<CodeWithMeDebuggerSessionModel> get() = _sessions
    /**
     * Calls are exposed as RdCall itself, while the list, properties, map and signal are narrowed
     * to reactive interfaces.
     */
    val startCommand: RdCall<StartCommandArg, StartCommandResult> get() = _startCommand
    val getAvailableLineBreakpoints: RdCall<GetLineBreakpointsArgs, List<IconModel>> get() = _getAvailableLineBreakpoints
    /**
     * Starts as null from the secondary constructor and stays null until a peer sets a suspend
     * context.
     */
    val lightSuspendContext: IProperty<LightSuspendContextModel?> get() = _lightSuspendContext
    /**
     * Port-forwarding sessions keyed by Int; putting an existing key replaces that entry, as with
     * any map.
     */
    val pfSessions: IMutableViewableMap<Int, SessionPortForwarding> get() = _pfSessions
    /**
     * Starts as true from the secondary constructor.
     */
    val isMouseHoverPopupsEnabled: IProperty<Boolean> get() = _isMouseHoverPopupsEnabled
    val canShowValueHint: RdCall<ShowValueHintArgs, Boolean> get() = _canShowValueHint
    val showValueHint: RdCall<ShowValueHintArgs, Unit> get() = _showValueHint
    /**
     * Carries no payload, so firing it is the whole message, unlike showValueHint, which is a call
     * taking ShowValueHintArgs.
     */
    val hideValueHint: ISignal<Unit> get() = _hideValueHint
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, so these flags are set during
        // construction, before the next block registers any child for binding.
        _lightSuspendContext.optimizeNested = true
        _isMouseHoverPopupsEnabled.optimizeNested = true
        // Only lightSuspendContext is marked async; isMouseHoverPopupsEnabled gets optimizeNested
        // alone.
        _lightSuspendContext.async = true
        
    }
    /**
     * The framework uses each name when it binds the child, so a name must match on both peers.
     * Every child passed to the constructor must be listed here, or it is never bound.
     */
    init {
        bindableChildren.add("sessions" to _sessions)
        bindableChildren.add("startCommand" to _startCommand)
        bindableChildren.add("getAvailableLineBreakpoints" to _getAvailableLineBreakpoints)
        bindableChildren.add("lightSuspendContext" to _lightSuspendContext)
        bindableChildren.add("pfSessions" to _pfSessions)
        bindableChildren.add("isMouseHoverPopupsEnabled" to _isMouseHoverPopupsEnabled)
        bindableChildren.add("canShowValueHint" to _canShowValueHint)
        bindableChildren.add("showValueHint" to _showValueHint)
        bindableChildren.add("hideValueHint" to _hideValueHint)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdList(CodeWithMeDebuggerSessionModel),
        RdCall(StartCommandArg, StartCommandResult),
        RdCall(GetLineBreakpointsArgs, __IconModelListSerializer),
        RdProperty<LightSuspendContextModel?>(null, __LightSuspendContextModelNullableSerializer),
        RdMap(FrameworkMarshallers.Int, SessionPortForwarding),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdCall(ShowValueHintArgs, FrameworkMarshallers.Bool),
        RdCall(ShowValueHintArgs, FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes the class name and an opening parenthesis, then each child as "name = value" on
        // its own indented line, and ends with a closing parenthesis and no trailing newline.
        printer.println("CodeWithMeDebuggerModel (")
        printer.indent {
            print("sessions = "); _sessions.print(printer); println()
            print("startCommand = "); _startCommand.print(printer); println()
            print("getAvailableLineBreakpoints = "); _getAvailableLineBreakpoints.print(printer); println()
            print("lightSuspendContext = "); _lightSuspendContext.print(printer); println()
            print("pfSessions = "); _pfSessions.print(printer); println()
            print("isMouseHoverPopupsEnabled = "); _isMouseHoverPopupsEnabled.print(printer); println()
            print("canShowValueHint = "); _canShowValueHint.print(printer); println()
            print("showValueHint = "); _showValueHint.print(printer); println()
            print("hideValueHint = "); _hideValueHint.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeDebuggerModel   {
        // Builds a new instance through the primary constructor, passing a deepClonePolymorphic
        // copy of each child in constructor order. The copy's init blocks then set the same flags
        // and register the cloned children under the same names.
        return CodeWithMeDebuggerModel(
            _sessions.deepClonePolymorphic(),
            _startCommand.deepClonePolymorphic(),
            _getAvailableLineBreakpoints.deepClonePolymorphic(),
            _lightSuspendContext.deepClonePolymorphic(),
            _pfSessions.deepClonePolymorphic(),
            _isMouseHoverPopupsEnabled.deepClonePolymorphic(),
            _canShowValueHint.deepClonePolymorphic(),
            _showValueHint.deepClonePolymorphic(),
            _hideValueHint.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
