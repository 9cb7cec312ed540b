/*
 * Defines an rd extension model carrying three asynchronous signals: build events and sync events,
 * both with polymorphic BuildEventModel payloads, and file navigation requests. The companion
 * registers lazy marshallers for the payload types by id and class name, and holds the
 * serialization hash that instances report. The init blocks mark each signal async and add it to
 * bindableChildren under a fixed name, so binding the extension also binds its signals. print and
 * deepClone walk the same three signals in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * #### Generator signature
 * 
 * Content hash: 4981793203575198070
 * 
 */
class ThinClientBuildModel private constructor(
    private val _buildEvent: RdSignal<BuildEventModel>,
    private val _syncEvent: RdSignal<BuildEventModel>,
    private val _navigate: RdSignal<FileNavigation>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each registration maps a fixed RdId to a fully qualified class name;
         * LazyCompanionMarshaller resolves that class through the given class loader, so the
         * payload classes need not be loaded at registration time.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's own class loader is the one used to look up every named class below.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(3524068269525779005), classLoader, "com.jetbrains.rd.ide.model.ProgressBuildEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6274059061788172247), classLoader, "com.jetbrains.rd.ide.model.OutputBuildEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(1662726574564307011), classLoader, "com.jetbrains.rd.ide.model.MessageEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(347664475535953809), classLoader, "com.jetbrains.rd.ide.model.FilePositionModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1136476179769574598), classLoader, "com.jetbrains.rd.ide.model.MessageEventKind", null))
            serializers.register(LazyCompanionMarshaller(RdId(7357256389190702679), classLoader, "com.jetbrains.rd.ide.model.FinishBuildEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6031257320464649259), classLoader, "com.jetbrains.rd.ide.model.FinishEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1715448386847569731), classLoader, "com.jetbrains.rd.ide.model.BuildResultKindModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8194388796511557202), classLoader, "com.jetbrains.rd.ide.model.StartBuildEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5396696178407086562), classLoader, "com.jetbrains.rd.ide.model.StartEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1053025457724696762), classLoader, "com.jetbrains.rd.ide.model.PlainBuildEventModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(7494607115634407775), classLoader, "com.jetbrains.rd.ide.model.BuildDescriptorModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1097904003721732189), classLoader, "com.jetbrains.rd.ide.model.FileNavigation", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7335900131135034859), classLoader, "com.jetbrains.rd.ide.model.BuildEventModel_Unknown", null))
        }
        
        
        /**
         * Same value as the content hash in the class comment; instances expose it through the
         * serializationHash override below.
         */
        const val serializationHash = 4981793203575198070L
        
    }
    /**
     * Points the extension at the companion, whose registerSerializersCore supplies the
     * marshallers for the signal payloads.
     */
    override val serializersOwner: ISerializersOwner get() = ThinClientBuildModel
    override val serializationHash: Long get() = ThinClientBuildModel.serializationHash
    
    //fields
    val buildEvent: IAsyncSignal<BuildEventModel> get() = _buildEvent
    /**
     * Like buildEvent, exposed as IAsyncSignal so callers see the signal interface rather than the
     * RdSignal field itself.
     */
    val syncEvent: IAsyncSignal<BuildEventModel> get() = _syncEvent
    val navigate: IAsyncSignal<FileNavigation> get() = _navigate
    //initializer
    init {
        // Set in init, before the model can be bound, so the signals are already async whenever
        // they are used.
        _buildEvent.async = true
        _syncEvent.async = true
        _navigate.async = true
        
    }
    
    init {
        // The string names each signal within the extension; binding walks bindableChildren, so a
        // signal left out of this list would not be bound.
        bindableChildren.add("buildEvent" to _buildEvent)
        bindableChildren.add("syncEvent" to _syncEvent)
        bindableChildren.add("navigate" to _navigate)
    }
    
    /**
     * Builds fresh signals. The two event signals use AbstractPolymorphic over BuildEventModel's
     * companion, so any registered subtype can be carried. The navigate signal uses
     * FileNavigation's marshaller directly.
     */
    constructor() : this(
        RdSignal<BuildEventModel>(AbstractPolymorphic(BuildEventModel.Companion)),
        RdSignal<BuildEventModel>(AbstractPolymorphic(BuildEventModel.Companion)),
        RdSignal<FileNavigation>(FileNavigation)
    )
    
    //threading
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ThinClientBuildModel (")
        printer.indent {
            print("buildEvent = "); _buildEvent.print(printer); println()
            print("syncEvent = "); _syncEvent.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ThinClientBuildModel   {
        // Clones each signal with deepClonePolymorphic and passes the clones to the private
        // constructor. The copy therefore gets its own signals and runs both init blocks again,
        // making them async and bindable children.
        return ThinClientBuildModel(
            _buildEvent.deepClonePolymorphic(),
            _syncEvent.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic()
        )
    }
}
