/*
 * Describes an rd extension with three members: an async call that takes an ApplyFilterContext and
 * returns a list of highlighter models, and two signals that carry navigation contexts and
 * consoles. The companion maps ids to class names with lazy marshallers, so each type's companion
 * is loaded only when it is needed. It also holds the list serializer for the call's results. The
 * init block sets up the call and names each member as a bindable child; both constructors pass
 * through it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class FilterProviderModel private constructor(
    private val _applyFilter: RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>>,
    private val _navigate: RdSignal<FilterNavigationContext>,
    private val _showConsole: RdSignal<SimpleConsole>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)   {
            // The loader is kept so that each lazy marshaller can later load its named class.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-4254270351063116626), classLoader, "com.jetbrains.rd.ide.model.FilterHyperlinkModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5910962155164962870), classLoader, "com.jetbrains.rd.ide.model.FilterFileHyperlinkModel"))
            serializers.register(LazyCompanionMarshaller(RdId(595558897613639379), classLoader, "com.jetbrains.rd.ide.model.FilterHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(17516341874728863), classLoader, "com.jetbrains.rd.ide.model.FilterKind"))
            // This id equals FilterNavigationContext.id, which is how the lazy entry is tied to
            // that companion.
            serializers.register(LazyCompanionMarshaller(RdId(5427817367438183120), classLoader, "com.jetbrains.rd.ide.model.FilterNavigationContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-876885459465152580), classLoader, "com.jetbrains.rd.ide.model.ApplyFilterContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-2885901682834373134), classLoader, "com.jetbrains.rd.ide.model.SimpleConsole"))
            serializers.register(LazyCompanionMarshaller(RdId(326939465839726383), classLoader, "com.jetbrains.rd.ide.model.FilterHighlighterModelBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1747459853199631498), classLoader, "com.jetbrains.rd.ide.model.FilterHyperlinkModelBase_Unknown"))
        }
        
        
        
        /**
         * Polymorphic serialization chooses each element's marshaller from its runtime type, which
         * is why the concrete highlighter types are registered above; list() applies it to the
         * whole result.
         */
        private val __FilterHighlighterModelBaseListSerializer: ISerializer<List<FilterHighlighterModelBase>> = AbstractPolymorphic(FilterHighlighterModelBase).list()
        
        const val serializationHash = -7980883656458177990L
        
    }
    /**
     * Both overrides point back at the companion, so every instance shares one registry and one
     * hash.
     */
    override val serializersOwner: ISerializersOwner get() = FilterProviderModel
    override val serializationHash: Long get() = FilterProviderModel.serializationHash
    
    //fields
    val applyFilter: RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>> get() = _applyFilter
    /**
     * The signals are exposed only as ISignal, which hides the RdSignal-specific members from
     * callers, while applyFilter stays a full RdCall.
     */
    val navigate: ISignal<FilterNavigationContext> get() = _navigate
    val showConsole: ISignal<SimpleConsole> get() = _showConsole
    //initializer
    init {
        // This is set in init, before the model can be bound, so the flag already holds when the
        // call is bound.
        _applyFilter.async = true
        
        // These string keys name the children; renaming one changes the key under which that child
        // is bound.
        bindableChildren.add("applyFilter" to _applyFilter)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("showConsole" to _showConsole)
    }
    //secondary constructor
    constructor() : this(
        RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>>(ApplyFilterContext, __FilterHighlighterModelBaseListSerializer),
        RdSignal<FilterNavigationContext>(FilterNavigationContext),
        RdSignal<SimpleConsole>(SimpleConsole)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FilterProviderModel (")
        printer.indent {
            print("applyFilter = "); _applyFilter.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("showConsole = "); _showConsole.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FilterProviderModel   {
        // Going through the primary constructor runs init again, so the clone gets its own async
        // flag and its own children list from the cloned members.
        return FilterProviderModel(
            _applyFilter.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _showConsole.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
