/*
 * Defines a protocol extension that carries host-control state: two `Int` signals for shutdown and
 * restart, two optional JSON string properties, and a nullable session property. The companion
 * registers lazy marshallers for the related model types. Each one pairs a fixed id with a fully
 * qualified class name, so the type is resolved through the class loader rather than referenced
 * directly. Two init blocks run at construction. The first sets `optimizeNested` on the string
 * properties, and the second records all five reactive fields in `bindableChildren` under fixed
 * names. `create` registers the `IdeRoot` serializers on the protocol before it returns a new
 * instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The constructor is private; instances come from the no-argument constructor through `create`, or
 * from `deepClone`, which passes in cloned children.
 */
class CodeWithMeUnattendedHostControlModel private constructor(
    private val _backendShouldShutdown: RdSignal<Int>,
    private val _backendShouldRestart: RdSignal<Int>,
    private val _licensingFacadeJson: RdOptionalProperty<String>,
    private val _jbAccountInfoJson: RdOptionalProperty<String>,
    private val _session: RdProperty<RemoteControlSession?>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Every entry maps an `RdId` to a class name string. The ids must match those on the other
         * side of the connection, and the names must match real classes reachable from
         * `classLoader`.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's own class loader is used, so the class names resolve against the
            // same loader that loaded this model.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(1860400397705421345), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlFsEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(1860400410745344529), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlUiTheme"))
            serializers.register(LazyCompanionMarshaller(RdId(2332180257760405436), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlLafTheme"))
            serializers.register(LazyCompanionMarshaller(RdId(-1894157312090472777), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlEditorColorScheme"))
            serializers.register(LazyCompanionMarshaller(RdId(2597744852068187525), classLoader, "com.jetbrains.codeWithMe.model.FontsRelatedOptionsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3811017762574563789), classLoader, "com.jetbrains.codeWithMe.model.FontPreferencesModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3739677250810241549), classLoader, "com.jetbrains.codeWithMe.model.FontFamily2Size"))
            serializers.register(LazyCompanionMarshaller(RdId(5146978793461381329), classLoader, "com.jetbrains.codeWithMe.model.TextAttributesPair"))
            serializers.register(LazyCompanionMarshaller(RdId(4820462999724726433), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlKeymap"))
            serializers.register(LazyCompanionMarshaller(RdId(8873578621101365975), classLoader, "com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8466002574538372079), classLoader, "com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel"))
            serializers.register(LazyCompanionMarshaller(RdId(18232584565084), classLoader, "com.jetbrains.codeWithMe.model.FontType"))
            serializers.register(LazyCompanionMarshaller(RdId(8267375830890469031), classLoader, "com.jetbrains.codeWithMe.model.CharacterAdvances"))
            serializers.register(LazyCompanionMarshaller(RdId(543166919997494113), classLoader, "com.jetbrains.codeWithMe.model.FontMetrics"))
            serializers.register(LazyCompanionMarshaller(RdId(4662739399716683769), classLoader, "com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(1860400408884781330), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-4232214833890747962), classLoader, "com.jetbrains.codeWithMe.model.RemoteRegisterData"))
            serializers.register(LazyCompanionMarshaller(RdId(4084842532385028299), classLoader, "com.jetbrains.codeWithMe.model.HostBuiltInServer"))
            serializers.register(LazyCompanionMarshaller(RdId(4645373933261103750), classLoader, "com.jetbrains.codeWithMe.model.HostBuiltInServerState"))
            serializers.register(LazyCompanionMarshaller(RdId(-3241630497084112892), classLoader, "com.jetbrains.codeWithMe.model.BuiltInServerPortChange"))
            serializers.register(LazyCompanionMarshaller(RdId(7547613615374430179), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlProjectInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(8669223397746523836), classLoader, "com.jetbrains.codeWithMe.model.OpenUrlParameters"))
            serializers.register(LazyCompanionMarshaller(RdId(-62093260434916847), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlGuestJoinRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-8702356207847843458), classLoader, "com.jetbrains.codeWithMe.model.RemoteControlThemeInfo_Unknown"))
        }
        
        
        
        
        
        /**
         * This constant is what the `serializationHash` override returns for every instance.
         */
        const val serializationHash = -6383574418920707833L
        
        /**
         * The nullable wrapper lets the `session` property hold `null`, which is its initial value
         * in the no-argument constructor.
         */
        private val __RemoteControlSessionNullableSerializer = RemoteControlSession.nullable()
        
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): CodeWithMeUnattendedHostControlModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.codeWithMeUnattendedHostControlModel or revise the extension scope instead", ReplaceWith("protocol.codeWithMeUnattendedHostControlModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): CodeWithMeUnattendedHostControlModel  {
            // Serializers are registered before the model is built, so the types that model values
            // depend on are known to the protocol.
            IdeRoot.register(protocol.serializers)
            
            return CodeWithMeUnattendedHostControlModel()
        }
        
        
    }
    /**
     * This points the extension base at the companion, whose `registerSerializersCore` supplies
     * the marshallers listed above.
     */
    override val serializersOwner: ISerializersOwner get() = CodeWithMeUnattendedHostControlModel
    override val serializationHash: Long get() = CodeWithMeUnattendedHostControlModel.serializationHash
    
    /**
     * Each public accessor exposes a read-only reactive interface over a private Rd field, so
     * callers cannot swap out the underlying instance.
     */
    val backendShouldShutdown: ISignal<Int> get() = _backendShouldShutdown
    val backendShouldRestart: ISignal<Int> get() = _backendShouldRestart
    val licensingFacadeJson: IOptProperty<String> get() = _licensingFacadeJson
    val jbAccountInfoJson: IOptProperty<String> get() = _jbAccountInfoJson
    val session: IProperty<RemoteControlSession?> get() = _session
    /**
     * Only the two optional string properties get `optimizeNested`; the signals and the session
     * property keep their defaults.
     */
    init {
        _licensingFacadeJson.optimizeNested = true
        _jbAccountInfoJson.optimizeNested = true
    }
    
    /**
     * The names given here are the keys under which the children are bound. Each name is used once
     * and must stay stable for both sides to match.
     */
    init {
        bindableChildren.add("backendShouldShutdown" to _backendShouldShutdown)
        bindableChildren.add("backendShouldRestart" to _backendShouldRestart)
        bindableChildren.add("licensingFacadeJson" to _licensingFacadeJson)
        bindableChildren.add("jbAccountInfoJson" to _jbAccountInfoJson)
        bindableChildren.add("session" to _session)
    }
    
    /**
     * Fresh children are built here: both signals use the `Int` marshaller, both optional
     * properties start empty with `String` values, and `session` starts as `null`.
     */
    private constructor(
    ) : this(
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdProperty<RemoteControlSession?>(null, __RemoteControlSessionNullableSerializer)
    )
    
    /**
     * Prints all five children in the same order they are registered in `bindableChildren`.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeUnattendedHostControlModel (")
        printer.indent {
            print("backendShouldShutdown = "); _backendShouldShutdown.print(printer); println()
            print("backendShouldRestart = "); _backendShouldRestart.print(printer); println()
            print("licensingFacadeJson = "); _licensingFacadeJson.print(printer); println()
            print("jbAccountInfoJson = "); _jbAccountInfoJson.print(printer); println()
            print("session = "); _session.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Each child is cloned polymorphically, so the copy owns new reactive objects rather than
     * sharing the source's.
     */
    override fun deepClone(): CodeWithMeUnattendedHostControlModel   {
        return CodeWithMeUnattendedHostControlModel(
            _backendShouldShutdown.deepClonePolymorphic(),
            _backendShouldRestart.deepClonePolymorphic(),
            _licensingFacadeJson.deepClonePolymorphic(),
            _jbAccountInfoJson.deepClonePolymorphic(),
            _session.deepClonePolymorphic()
        )
    }
    /**
     * The extension reports the `Default` threading kind to the extension base.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
