/*
 * Root extension model holding a reactive map from string keys to contributor models, bound as
 * this extension's only child. Its companion registers a lazy marshaller for every model class in
 * this group under a fixed id and class name. A class is loaded only when its id is first met. The
 * companion also supplies the serialization hash, and the overrides below report both through the
 * extension. `print` and `deepClone` pass through to the map.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class SearchEverywhereModel private constructor(
    private val _contributors: RdMap<String, SearchEverywhereContributorModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        // companion marshallers are resolved lazily by class name
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Names are resolved through the class loader that loaded this companion, so the model
            // classes listed below must be visible to that same loader.
            val classLoader = javaClass.classLoader
            // Each id here must equal the id reported by that class's own marshaller. For example,
            // -7055226914269617707 matches `SearchEverywhereContributorModel.id`; if they differ,
            // that type cannot be read.
            serializers.register(LazyCompanionMarshaller(RdId(-7055226914269617707L), classLoader, "com.jetbrains.codeWithMe.model.SearchEverywhereContributorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2305187826278987961L), classLoader, "com.jetbrains.codeWithMe.model.ScopeDescriptorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1485084998734821467L), classLoader, "com.jetbrains.codeWithMe.model.ScopeSeparatorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2108956016997402447L), classLoader, "com.jetbrains.codeWithMe.model.ScopeChooserModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8417860233383139163L), classLoader, "com.jetbrains.codeWithMe.model.ScopeCheckboxModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3258854030743531179L), classLoader, "com.jetbrains.codeWithMe.model.FilterItemModel"))
            serializers.register(LazyCompanionMarshaller(RdId(543006598118611070L), classLoader, "com.jetbrains.codeWithMe.model.FilterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4102270429528690709L), classLoader, "com.jetbrains.codeWithMe.model.ScopeDescriptorModelBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-5629516089556079189L), classLoader, "com.jetbrains.codeWithMe.model.ScopeChooserModelBase_Unknown"))
        }
        
        
        
        
        /**
         * As a `const`, this value is inlined wherever it is referenced, so changing it requires
         * recompiling those callers as well.
         */
        const val serializationHash = 5801556447594542089L
        
    }
    /**
     * Pointing to the companion makes the extension register exactly the marshaller list above
     * when its serializers are set up.
     */
    override val serializersOwner: ISerializersOwner get() = SearchEverywhereModel
    override val serializationHash: Long get() = SearchEverywhereModel.serializationHash
    
    //fields
    val contributors: IMutableViewableMap<String, SearchEverywhereContributorModel> get() = _contributors
    //initializer
    init {
        // The map is the only bound child, so each contributor added to it is bound through the
        // map, not through this model directly.
        bindableChildren.add("contributors" to _contributors)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap<String, SearchEverywhereContributorModel>(FrameworkMarshallers.String, SearchEverywhereContributorModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SearchEverywhereModel (")
        printer.indent {
            print("contributors = "); _contributors.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SearchEverywhereModel   {
        // The map is deep-cloned together with its contributor entries, giving a new unbound model
        // that shares no reactive state with the original.
        return SearchEverywhereModel(
            _contributors.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
