/*
 * Describes one code-completion session as a reactive model: signals carry the completion items,
 * focus behaviour, session state and frontend refresh strings, two optional properties hold
 * readiness and the selected item, and three calls handle completing, presentation updates and
 * summary lookups. The companion object serializes the whole model by writing its id and then
 * every member in one fixed order, and reads it back in that same order. Both construction paths
 * end in the shared init blocks, which set member flags and register every member as a named
 * bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.interned
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Holds already-built endpoints; the public no-arg constructor creates fresh ones and read()
 * rebuilds them from a buffer, so both paths run the same init blocks.
 */
class CompletionSessionModel private constructor(
    private val _completionItems: RdSignal<CompletionList>,
    private val _isSoft: RdSignal<FocusBehaviour>,
    private val _readyToReceiveItems: RdOptionalProperty<Boolean>,
    private val _sessionState: RdSignal<SessionState>,
    private val _refreshFrontend: RdSignal<String>,
    private val _complete: RdCall<CompleteData?, Boolean>,
    private val _updatePresentation: RdCall<ItemsToUpdate, ToUpdate>,
    private val _getSummaryInfoById: RdCall<Int, LookupSummaryInfo?>,
    private val _currentSelectedItem: RdOptionalProperty<CompletionItem>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CompletionSessionModel> {
        override val _type: KClass<CompletionSessionModel> = CompletionSessionModel::class
        /**
         * Constant type identifier handed to the serialization framework for this model.
         */
        override val id: RdId get() = RdId(-2815768778624331742)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionSessionModel  {
            // The id comes first, then each member in exactly the order write() emits them;
            // reordering one side without the other would decode members with the wrong
            // serializer.
            val _id = RdId.read(buffer)
            val _completionItems = RdSignal.read(ctx, buffer, CompletionList)
            val _isSoft = RdSignal.read(ctx, buffer, FocusBehaviour.marshaller)
            val _readyToReceiveItems = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _sessionState = RdSignal.read(ctx, buffer, SessionState.marshaller)
            // refreshFrontend strings use the serializer interned under "Protocol", the same
            // instance the no-arg constructor passes to its signal.
            val _refreshFrontend = RdSignal.read(ctx, buffer, stringInternedAtProtocolSerializer)
            // The request serializer is nullable, so complete may be invoked with null while its
            // Boolean result is not nullable.
            val _complete = RdCall.read(ctx, buffer, completeDataNullableSerializer, FrameworkMarshallers.Bool)
            val _updatePresentation = RdCall.read(ctx, buffer, ItemsToUpdate, ToUpdate)
            val _getSummaryInfoById = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, lookupSummaryInfoNullableSerializer)
            val _currentSelectedItem = RdOptionalProperty.read(ctx, buffer, CompletionItem)
            // withId gives the rebuilt model the id that was read first, so it keeps the identity
            // the sender wrote.
            return CompletionSessionModel(_completionItems, _isSoft, _readyToReceiveItems, _sessionState, _refreshFrontend, _complete, _updatePresentation, _getSummaryInfoById, _currentSelectedItem).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionSessionModel)  {
            // Mirrors read(): the id is written first, then the nine members in the same order.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._completionItems)
            RdSignal.write(ctx, buffer, value._isSoft)
            RdOptionalProperty.write(ctx, buffer, value._readyToReceiveItems)
            RdSignal.write(ctx, buffer, value._sessionState)
            RdSignal.write(ctx, buffer, value._refreshFrontend)
            RdCall.write(ctx, buffer, value._complete)
            RdCall.write(ctx, buffer, value._updatePresentation)
            RdCall.write(ctx, buffer, value._getSummaryInfoById)
            RdOptionalProperty.write(ctx, buffer, value._currentSelectedItem)
        }
        
        
        /**
         * Built once in the companion and shared by read() and the no-arg constructor, so every
         * instance serializes these members the same way.
         */
        private val stringInternedAtProtocolSerializer = FrameworkMarshallers.String.interned("Protocol")
        private val completeDataNullableSerializer = CompleteData.nullable()
        private val lookupSummaryInfoNullableSerializer = LookupSummaryInfo.nullable()
    }
    
    
    //fields
    val completionItems: IAsyncSignal<CompletionList> get() = _completionItems
    /**
     * The public getters give narrower views: four asynchronous signals and two optional
     * properties for subscribers, while the three calls are exposed as full RdCall objects.
     */
    val isSoft: IAsyncSignal<FocusBehaviour> get() = _isSoft
    val readyToReceiveItems: IOptProperty<Boolean> get() = _readyToReceiveItems
    val sessionState: IAsyncSignal<SessionState> get() = _sessionState
    /**
     * Unlike the other three signals, refreshFrontend is not marked async in init, which is why it
     * is exposed as a plain ISignal.
     */
    val refreshFrontend: ISignal<String> get() = _refreshFrontend
    val complete: RdCall<CompleteData?, Boolean> get() = _complete
    val updatePresentation: RdCall<ItemsToUpdate, ToUpdate> get() = _updatePresentation
    val getSummaryInfoById: RdCall<Int, LookupSummaryInfo?> get() = _getSummaryInfoById
    val currentSelectedItem: IOptProperty<CompletionItem> get() = _currentSelectedItem
    //constructor
    constructor() : this(
        RdSignal<CompletionList>(CompletionList),
        RdSignal<FocusBehaviour>(FocusBehaviour.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<SessionState>(SessionState.marshaller),
        RdSignal<String>(stringInternedAtProtocolSerializer),
        RdCall<CompleteData?, Boolean>(completeDataNullableSerializer, FrameworkMarshallers.Bool),
        RdCall<ItemsToUpdate, ToUpdate>(ItemsToUpdate, ToUpdate),
        RdCall<Int, LookupSummaryInfo?>(FrameworkMarshallers.Int, lookupSummaryInfoNullableSerializer),
        RdOptionalProperty<CompletionItem>(CompletionItem)
    )
    
    init {
        // Applies only to the two optional properties; the signals and calls keep their default
        // setting.
        _readyToReceiveItems.optimizeNested = true
        _currentSelectedItem.optimizeNested = true
    }
    
    init {
        // Only these four members get async = true, matching the IAsyncSignal and IOptProperty
        // types their getters return.
        _completionItems.async = true
        _isSoft.async = true
        _readyToReceiveItems.async = true
        _sessionState.async = true
        // Each member is registered under a string name; these names identify the children when
        // the model is bound, so renaming one changes that identity.
        bindableChildren.add("completionItems" to _completionItems)
        bindableChildren.add("isSoft" to _isSoft)
        bindableChildren.add("readyToReceiveItems" to _readyToReceiveItems)
        bindableChildren.add("sessionState" to _sessionState)
        bindableChildren.add("refreshFrontend" to _refreshFrontend)
        bindableChildren.add("complete" to _complete)
        bindableChildren.add("updatePresentation" to _updatePresentation)
        bindableChildren.add("getSummaryInfoById" to _getSummaryInfoById)
        bindableChildren.add("currentSelectedItem" to _currentSelectedItem)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output has the form "CompletionSessionModel (" followed by one indented "name = value"
        // line per member and a closing ")".
        printer.println("CompletionSessionModel (")
        printer.indent {
            print("completionItems = "); _completionItems.print(printer); println()
            print("isSoft = "); _isSoft.print(printer); println()
            print("readyToReceiveItems = "); _readyToReceiveItems.print(printer); println()
            print("sessionState = "); _sessionState.print(printer); println()
            print("refreshFrontend = "); _refreshFrontend.print(printer); println()
            print("complete = "); _complete.print(printer); println()
            print("updatePresentation = "); _updatePresentation.print(printer); println()
            print("getSummaryInfoById = "); _getSummaryInfoById.print(printer); println()
            print("currentSelectedItem = "); _currentSelectedItem.print(printer); println()
        }
        // The closing parenthesis is printed without a line break, so the caller decides what
        // follows it.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompletionSessionModel   {
        // Clones every member and passes them to the private constructor, so the init blocks
        // reapply the flags and child registration; withId is not called here, so the clone does
        // not take this model's id.
        return CompletionSessionModel(
            _completionItems.deepClonePolymorphic(),
            _isSoft.deepClonePolymorphic(),
            _readyToReceiveItems.deepClonePolymorphic(),
            _sessionState.deepClonePolymorphic(),
            _refreshFrontend.deepClonePolymorphic(),
            _complete.deepClonePolymorphic(),
            _updatePresentation.deepClonePolymorphic(),
            _getSummaryInfoById.deepClonePolymorphic(),
            _currentSelectedItem.deepClonePolymorphic()
        )
    }
}
