/*
 * Declares a protocol extension that carries external-system task events as nine async signals.
 * Eight are event signals, each with its own argument type, and the ninth, stopTask, carries a
 * Long. The companion registers the marshallers for the event and argument types and holds the
 * hash that the base class reports. The internal no-argument constructor builds each signal with
 * its argument type's companion as serializer. The init blocks then mark every signal async and
 * register it as a named bindable child, and print and deepClone go through the same nine signals
 * in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter

class CWMExternalSystemModel private constructor(
    private val _onStart: RdSignal<OnStartArgs>,
    private val _onTaskOutput: RdSignal<OnTaskOutputArgs>,
    private val _onStatusChange: RdSignal<OnStatusChangeArgs>,
    private val _onStatusChangeBuild: RdSignal<OnStatusChangeArgs2>,
    private val _onSuccess: RdSignal<OnSuccessArgs>,
    private val _onFailure: RdSignal<OnFailureArgs>,
    private val _onCancel: RdSignal<OnCancelArgs>,
    private val _onEnd: RdSignal<OnEndArgs>,
    private val _stopTask: RdSignal<Long>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one lazy marshaller per type. Each entry pairs a fixed RdId with a fully
         * qualified class name and this companion's class loader, so the type is named by string
         * rather than by a direct class reference. Changing either the id or the name changes
         * which type that id maps to.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-3125139957207779267L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemTaskTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3759039218001605244L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemTaskIdModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8680227335323424826L), classLoader, "com.jetbrains.rd.ide.model.OperationDescriptorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8278077630338634204L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemStartEventModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3120361961794868081L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemFinishEventModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3271166142919361838L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemStatusEventModel"))
            serializers.register(LazyCompanionMarshaller(RdId(550494125020951341L), classLoader, "com.jetbrains.rd.ide.model.OnStartArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-7827830206750389547L), classLoader, "com.jetbrains.rd.ide.model.OnTaskOutputArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(7455184417404393393L), classLoader, "com.jetbrains.rd.ide.model.OnStatusChangeArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-8696956018687975775L), classLoader, "com.jetbrains.rd.ide.model.OnStatusChangeArgs2"))
            serializers.register(LazyCompanionMarshaller(RdId(-5930696271609038130L), classLoader, "com.jetbrains.rd.ide.model.OnSuccessArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-5941874852664749867L), classLoader, "com.jetbrains.rd.ide.model.OnFailureArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-1381865092984089239L), classLoader, "com.jetbrains.rd.ide.model.OnCancelArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(572822081924774L), classLoader, "com.jetbrains.rd.ide.model.OnEndArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(7387538885275645400L), classLoader, "com.jetbrains.rd.ide.model.OperationResultModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3267218640492429696L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemTaskExecutionEventModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-4230786994097434241L), classLoader, "com.jetbrains.rd.ide.model.ExternalSystemIdHolder_Unknown"))
        }
        
        
        /**
         * This constant is what the serializationHash override below returns, and being const it
         * is inlined wherever it is read.
         */
        const val serializationHash = 3939290078117492543L
        
    }
    /**
     * Points the base class at the companion, so the registrations above are the ones used for
     * this model.
     */
    override val serializersOwner: ISerializersOwner get() = CWMExternalSystemModel
    override val serializationHash: Long get() = CWMExternalSystemModel.serializationHash
    
    //fields
    val onStart: IAsyncSignal<OnStartArgs> get() = _onStart
    /**
     * Each public property returns its private RdSignal typed as IAsyncSignal, so callers work
     * with the interface while the model keeps the concrete signal.
     */
    val onTaskOutput: IAsyncSignal<OnTaskOutputArgs> get() = _onTaskOutput
    val onStatusChange: IAsyncSignal<OnStatusChangeArgs> get() = _onStatusChange
    val onStatusChangeBuild: IAsyncSignal<OnStatusChangeArgs2> get() = _onStatusChangeBuild
    val onSuccess: IAsyncSignal<OnSuccessArgs> get() = _onSuccess
    val onFailure: IAsyncSignal<OnFailureArgs> get() = _onFailure
    val onCancel: IAsyncSignal<OnCancelArgs> get() = _onCancel
    val onEnd: IAsyncSignal<OnEndArgs> get() = _onEnd
    /**
     * Unlike the event signals, stopTask carries only a Long, which the secondary constructor
     * marshals with FrameworkMarshallers.Long.
     */
    val stopTask: IAsyncSignal<Long> get() = _stopTask
    //initializer
    init {
        // Kotlin runs init blocks in declaration order, and this block comes before the
        // bindableChildren block, so every signal is already async when it is registered as a
        // child.
        _onStart.async = true
        _onTaskOutput.async = true
        _onStatusChange.async = true
        _onStatusChangeBuild.async = true
        _onSuccess.async = true
        _onFailure.async = true
        _onCancel.async = true
        _onEnd.async = true
        _stopTask.async = true
    }
    
    init {
        // Each signal is added under its own property name. A new signal needs an entry here, as
        // well as in the constructors, print and deepClone, to be handled like the other eight.
        bindableChildren.add("onStart" to _onStart)
        bindableChildren.add("onTaskOutput" to _onTaskOutput)
        bindableChildren.add("onStatusChange" to _onStatusChange)
        bindableChildren.add("onStatusChangeBuild" to _onStatusChangeBuild)
        bindableChildren.add("onSuccess" to _onSuccess)
        bindableChildren.add("onFailure" to _onFailure)
        bindableChildren.add("onCancel" to _onCancel)
        bindableChildren.add("onEnd" to _onEnd)
        bindableChildren.add("stopTask" to _stopTask)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<OnStartArgs>(OnStartArgs),
        RdSignal<OnTaskOutputArgs>(OnTaskOutputArgs),
        RdSignal<OnStatusChangeArgs>(OnStatusChangeArgs),
        RdSignal<OnStatusChangeArgs2>(OnStatusChangeArgs2),
        RdSignal<OnSuccessArgs>(OnSuccessArgs),
        RdSignal<OnFailureArgs>(OnFailureArgs),
        RdSignal<OnCancelArgs>(OnCancelArgs),
        RdSignal<OnEndArgs>(OnEndArgs),
        RdSignal<Long>(FrameworkMarshallers.Long)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is this header, then one indented "name = value" line per signal, then a
        // closing parenthesis with no trailing newline.
        printer.println("CWMExternalSystemModel (")
        printer.indent {
            print("onStart = "); _onStart.print(printer); println()
            print("onTaskOutput = "); _onTaskOutput.print(printer); println()
            print("onStatusChange = "); _onStatusChange.print(printer); println()
            print("onStatusChangeBuild = "); _onStatusChangeBuild.print(printer); println()
            print("onSuccess = "); _onSuccess.print(printer); println()
            print("onFailure = "); _onFailure.print(printer); println()
            print("onCancel = "); _onCancel.print(printer); println()
            print("onEnd = "); _onEnd.print(printer); println()
            print("stopTask = "); _stopTask.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CWMExternalSystemModel   {
        // Rebuilds the model through the private constructor from a polymorphic deep clone of each
        // signal. Because the init blocks run again, the copy's signals are also set async and
        // registered as bindable children.
        return CWMExternalSystemModel(
            _onStart.deepClonePolymorphic(),
            _onTaskOutput.deepClonePolymorphic(),
            _onStatusChange.deepClonePolymorphic(),
            _onStatusChangeBuild.deepClonePolymorphic(),
            _onSuccess.deepClonePolymorphic(),
            _onFailure.deepClonePolymorphic(),
            _onCancel.deepClonePolymorphic(),
            _onEnd.deepClonePolymorphic(),
            _stopTask.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
