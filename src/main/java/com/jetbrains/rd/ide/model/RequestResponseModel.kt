/*
 * Bundles six reactive members into an RdExtBase extension: an optional boolean, three signals
 * that carry RdRequests, RdResponses and RdPatch, a call from text control ids to a nullable
 * patch, and a call that takes a patch and returns Unit. The public no-argument constructor
 * creates each member with its serializer. The init blocks then register every member as a
 * bindable child, so binding the extension binds all six. The companion registers lazy marshallers
 * for the request and response types and holds the shared serializers and the hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The constructor is private so that only the no-argument constructor and deepClone supply the
 * members.
 */
class RequestResponseModel private constructor(
    private val _backendBound: RdOptionalProperty<Boolean>,
    private val _requestsWithTime: RdSignal<RdRequests>,
    private val _responsesWithTime: RdSignal<RdResponses>,
    private val _backendPatches: RdSignal<RdPatch>,
    private val _getEditorStates: RdCall<List<TextControlId>, RdPatch?>,
    private val _resetEditorStates: RdCall<RdPatch, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The marshaller is given a class name and this class's classLoader rather than a
            // direct reference, so the named type is looked up only when it is needed.
            serializers.register(LazyCompanionMarshaller(RdId(17828624592052361), classLoader, "com.jetbrains.rd.ide.model.RdRequests"))
            serializers.register(LazyCompanionMarshaller(RdId(552687363994569773), classLoader, "com.jetbrains.rd.ide.model.RdResponses"))
        }
        
        
        /**
         * These are created once in the companion and shared by every instance's getEditorStates
         * call, so a list of ids and a nullable patch get their serializers without a new
         * allocation per model.
         */
        private val __TextControlIdListSerializer: ISerializer<List<TextControlId>> = TextControlId.list()
        private val __RdPatchNullableSerializer: ISerializer<RdPatch?> = RdPatch.nullable()
        
        const val serializationHash = -6849748701137376942L
        
    }
    /**
     * Pointing at the companion makes registerSerializersCore the hook that registers this
     * extension's extra marshallers.
     */
    override val serializersOwner: ISerializersOwner get() = RequestResponseModel
    override val serializationHash: Long get() = RequestResponseModel.serializationHash
    
    //fields
    val backendBound: IOptProperty<Boolean> get() = _backendBound
    val requestsWithTime: ISignal<RdRequests> get() = _requestsWithTime
    val responsesWithTime: ISignal<RdResponses> get() = _responsesWithTime
    val backendPatches: ISignal<RdPatch> get() = _backendPatches
    val getEditorStates: RdCall<List<TextControlId>, RdPatch?> get() = _getEditorStates
    val resetEditorStates: RdCall<RdPatch, Unit> get() = _resetEditorStates
    
    //initializer
    init {
        // This block comes before the registration block, so the flags are already set when the
        // members are added as children.
        _backendBound.optimizeNested = true
        // Only getEditorStates is marked async; resetEditorStates keeps the default RdCall
        // setting.
        _getEditorStates.async = true
    }
    
    init {
        // A member left out of this list would still be constructed but would not take part in
        // binding with the extension.
        bindableChildren.add("backendBound" to _backendBound)
        bindableChildren.add("requestsWithTime" to _requestsWithTime)
        bindableChildren.add("responsesWithTime" to _responsesWithTime)
        bindableChildren.add("backendPatches" to _backendPatches)
        bindableChildren.add("getEditorStates" to _getEditorStates)
        bindableChildren.add("resetEditorStates" to _resetEditorStates)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(RdRequests),
        RdSignal(RdResponses),
        RdSignal(RdPatch),
        RdCall(__TextControlIdListSerializer, __RdPatchNullableSerializer),
        RdCall(RdPatch, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RequestResponseModel (")
        printer.indent {
            print("backendBound = "); _backendBound.print(printer); println()
            print("requestsWithTime = "); _requestsWithTime.print(printer); println()
            print("responsesWithTime = "); _responsesWithTime.print(printer); println()
            print("backendPatches = "); _backendPatches.print(printer); println()
            print("getEditorStates = "); _getEditorStates.print(printer); println()
            print("resetEditorStates = "); _resetEditorStates.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RequestResponseModel   {
        // The clones go through the private constructor, so both init blocks run again and the
        // copy gets its own flags and child registrations.
        return RequestResponseModel(
            _backendBound.deepClonePolymorphic(),
            _requestsWithTime.deepClonePolymorphic(),
            _responsesWithTime.deepClonePolymorphic(),
            _backendPatches.deepClonePolymorphic(),
            _getEditorStates.deepClonePolymorphic(),
            _resetEditorStates.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
