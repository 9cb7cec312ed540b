/*
 * Describes a protocol extension for log traffic: an async signal of log entries, an optional test
 * log directory, and an optional list of trace category names. The companion registers lazy
 * marshallers for the entry types by id and class name, and holds the serialization hash that each
 * instance reports. Instances come from the private no-arg constructor, which pairs each member
 * with its serializer. Two init blocks then set member flags and list the members as named
 * bindable children. print and deepClone visit the same three members in the same order as those
 * registrations.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class LoggerModel private constructor(
    private val _message: RdSignal<LogEntryBase>,
    private val _testLogDir: RdOptionalProperty<String>,
    private val _traceCategories: RdOptionalProperty<List<String>>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Marshallers are resolved lazily by class name
            val classLoader = javaClass.classLoader
            // The !! throws here if the companion's class loader is null; after that check, the
            // following registrations reuse the same non-null value.
            serializers.register(LazyCompanionMarshaller(RdId(-3998356459337738886), classLoader!!, "com.jetbrains.ide.model.loggers.RdStackTraceElement"))
            serializers.register(LazyCompanionMarshaller(RdId(552689151405338907), classLoader, "com.jetbrains.ide.model.loggers.RdThrowable"))
            serializers.register(LazyCompanionMarshaller(RdId(18397417210049), classLoader, "com.jetbrains.ide.model.loggers.LogEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(2731802009716335360), classLoader, "com.jetbrains.ide.model.loggers.JvmThrowableLogEntry"))
            // This id is the same one that LogEntryType's companion reports as its own.
            serializers.register(LazyCompanionMarshaller(RdId(-1456342934465266789), classLoader, "com.jetbrains.ide.model.loggers.LogEntryType"))
            serializers.register(LazyCompanionMarshaller(RdId(-6098653079118525411), classLoader, "com.jetbrains.ide.model.loggers.LogEntryBase_Unknown"))
        }
        
        /**
         * This only forwards to create. The JvmName gives Java callers a separate name for it.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun createModel(lifetime: Lifetime, protocol: IProtocol): LoggerModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.loggerModel or revise the extension scope instead", ReplaceWith("protocol.loggerModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): LoggerModel  {
            // Only the protocol's serializer registry is touched. The returned model is not bound
            // or attached by this method.
            IdeRoot.register(protocol.serializers)
            return LoggerModel()
        }
        
        /**
         * Built once in the companion and handed to the traceCategories property by the no-arg
         * constructor.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        
        
        /**
         * Each instance reports this value through the serializationHash override below.
         */
        const val serializationHash = 5608402582805600836L
        
    }
    /**
     * Both overrides point back to the companion, so every instance shares one registration
     * routine and one hash.
     */
    override val serializersOwner: ISerializersOwner get() = LoggerModel
    override val serializationHash: Long get() = LoggerModel.serializationHash
    
    //fields
    val message: IAsyncSignal<LogEntryBase> get() = _message
    val testLogDir: IOptProperty<String> get() = _testLogDir
    val traceCategories: IOptProperty<List<String>> get() = _traceCategories
    //initializer
    init {
        // These flags are set in the first init block, so they are already in place when the next
        // block lists the members as bindable children.
        _testLogDir.optimizeNested = true
        _traceCategories.optimizeNested = true
    }
    
    init {
        // Marking the signal async matches its public exposure as IAsyncSignal.
        _message.async = true
        // The string given with each member is the name it is bound under. Reordering or renaming
        // these changes how the extension's children are identified.
        bindableChildren.add("message" to _message)
        bindableChildren.add("testLogDir" to _testLogDir)
        bindableChildren.add("traceCategories" to _traceCategories)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal<LogEntryBase>(AbstractPolymorphic(LogEntryBase)),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<List<String>>(__StringListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output reads "LoggerModel (", then one indented "name = value" line per member, then
        // a closing ")".
        printer.println("LoggerModel (")
        printer.indent {
            print("message = "); _message.print(printer); println()
            print("testLogDir = "); _testLogDir.print(printer); println()
            print("traceCategories = "); _traceCategories.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LoggerModel   {
        // Each member is cloned polymorphically and passed to the primary constructor. Because of
        // that, both init blocks run again and set the flags and bindable children on the clone as
        // well.
        return LoggerModel(
            _message.deepClonePolymorphic(),
            _testLogDir.deepClonePolymorphic(),
            _traceCategories.deepClonePolymorphic()
        )
    }
    
    /**
     * The extension uses the framework's default threading kind.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
