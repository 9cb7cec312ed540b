/*
 * Defines a protocol extension that carries test-run traffic between peers over three asynchronous
 * signals: test events, navigation requests and selection changes. The companion registers
 * marshallers for the payload types these signals carry, and it exposes a serialization hash that
 * both sides report for the model. The public no-argument constructor builds fresh signals,
 * wrapping the test-event one in a polymorphic marshaller so subclasses of TestsModel can travel
 * through it. The private constructor takes existing signals and is used by deepClone. Both init
 * blocks run for either path, so every instance gets the same async flags and child names.
 */
package com.jetbrains.codeWithMe.model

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

class TestsRunContentModel private constructor(
    private val _testEvent: RdSignal<TestsModel>,
    private val _navigate: RdSignal<TestNavigation>,
    private val _select: RdSignal<TestSelectionModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each entry maps a fixed type id to a class name, and the class is resolved through the
         * given loader only when that id is first needed, so registration itself loads none of
         * these types.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // javaClass here is the companion's own class, so lookups use the loader that loaded
            // this model package.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-7016884295623754978L), classLoader, "com.jetbrains.codeWithMe.model.SuiteTreeStarted"))
            serializers.register(LazyCompanionMarshaller(RdId(8282518483492305787L), classLoader, "com.jetbrains.codeWithMe.model.SuiteTreeNodeAdded"))
            serializers.register(LazyCompanionMarshaller(RdId(-6322576154587576169L), classLoader, "com.jetbrains.codeWithMe.model.SuiteTreeEnded"))
            serializers.register(LazyCompanionMarshaller(RdId(2847667018248379873L), classLoader, "com.jetbrains.codeWithMe.model.BuildTreeEnded"))
            serializers.register(LazyCompanionMarshaller(RdId(1707496728625943512L), classLoader, "com.jetbrains.codeWithMe.model.ReporterAttached"))
            serializers.register(LazyCompanionMarshaller(RdId(5083764777849147215L), classLoader, "com.jetbrains.codeWithMe.model.RootPresentation"))
            serializers.register(LazyCompanionMarshaller(RdId(599816547566L), classLoader, "com.jetbrains.codeWithMe.model.Started"))
            serializers.register(LazyCompanionMarshaller(RdId(-1273473138210633188L), classLoader, "com.jetbrains.codeWithMe.model.SuiteStarted"))
            serializers.register(LazyCompanionMarshaller(RdId(554381589985728892L), classLoader, "com.jetbrains.codeWithMe.model.TestStarted"))
            serializers.register(LazyCompanionMarshaller(RdId(-1260915151214639401L), classLoader, "com.jetbrains.codeWithMe.model.TestFinished"))
            serializers.register(LazyCompanionMarshaller(RdId(554381577911437957L), classLoader, "com.jetbrains.codeWithMe.model.TestFailure"))
            serializers.register(LazyCompanionMarshaller(RdId(17883276798400887L), classLoader, "com.jetbrains.codeWithMe.model.TestIgnore"))
            serializers.register(LazyCompanionMarshaller(RdId(-2584179504173209033L), classLoader, "com.jetbrains.codeWithMe.model.SuiteFinished"))
            serializers.register(LazyCompanionMarshaller(RdId(18227250291109L), classLoader, "com.jetbrains.codeWithMe.model.Finished"))
            serializers.register(LazyCompanionMarshaller(RdId(17883276983284902L), classLoader, "com.jetbrains.codeWithMe.model.TestOutput"))
            serializers.register(LazyCompanionMarshaller(RdId(577965693685690L), classLoader, "com.jetbrains.codeWithMe.model.Uncapture"))
            serializers.register(LazyCompanionMarshaller(RdId(3341039661681170338L), classLoader, "com.jetbrains.codeWithMe.model.TestSelectionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5745853461162281785L), classLoader, "com.jetbrains.codeWithMe.model.TestNavigation"))
            serializers.register(LazyCompanionMarshaller(RdId(-8889185166459123226L), classLoader, "com.jetbrains.codeWithMe.model.TestsModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1919433626808156368L), classLoader, "com.jetbrains.codeWithMe.model.NodeEvent_Unknown"))
        }
        
        
        /**
         * The framework reads this through the serializationHash override below when it compares
         * this model with the peer's, so a change to the registered types or fields must change it
         * on both sides.
         */
        const val serializationHash = -7586183401489012595L
        
    }
    /**
     * Both overrides point the framework at the companion, tying the registrations above to this
     * extension.
     */
    override val serializersOwner: ISerializersOwner get() = TestsRunContentModel
    override val serializationHash: Long get() = TestsRunContentModel.serializationHash
    
    //fields
    val testEvent: IAsyncSignal<TestsModel> get() = _testEvent
    val navigate: IAsyncSignal<TestNavigation> get() = _navigate
    val select: IAsyncSignal<TestSelectionModel> get() = _select
    //initializer
    init {
        // Exposing the signals as IAsyncSignal relies on these flags, which let them be fired
        // outside the protocol's scheduler thread.
        _testEvent.async = true
        _navigate.async = true
        _select.async = true
    }
    
    init {
        // The names given here identify each signal when the extension is bound, so they must
        // match on both peers.
        bindableChildren.add("testEvent" to _testEvent)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("select" to _select)
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal<TestsModel>(AbstractPolymorphic(TestsModel)),
        RdSignal<TestNavigation>(TestNavigation),
        RdSignal<TestSelectionModel>(TestSelectionModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("TestsRunContentModel (")
        printer.indent {
            // Each signal prints its own state inside the indented block, one per line in field
            // order.
            print("testEvent = "); _testEvent.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("select = "); _select.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TestsRunContentModel   {
        // The clone receives new signal copies through the private constructor, and its init
        // blocks set the async flags and child names again, so the copy starts unbound but
        // configured like the original.
        return TestsRunContentModel(
            _testEvent.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _select.deepClonePolymorphic()
        )
    }
    /**
     * Default threading is used, so nothing here asks the framework for special handling of where
     * the extension is created.
     */
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
