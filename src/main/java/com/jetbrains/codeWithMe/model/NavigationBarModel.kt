/*
 * Defines a protocol extension for a navigation bar with four endpoints: two calls that return
 * lists of NavBarElementModel, one taking an ActionTimestampSetModel and one a Long, plus a signal
 * with no payload and a signal carrying NavBarNavigateArgs. The no-argument constructor builds
 * each endpoint with its marshallers. The init blocks then flag both calls async and add all four
 * endpoints to bindableChildren. The companion registers marshallers for the two element types and
 * supplies the hash reported through serializationHash.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class NavigationBarModel private constructor(
    private val _getNavBarElements: RdCall<ActionTimestampSetModel, List<NavBarElementModel>>,
    private val _updateNavBar: RdSignal<Unit>,
    private val _navigate: RdSignal<NavBarNavigateArgs>,
    private val _getChildren: RdCall<Long, List<NavBarElementModel>>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // Each element type is registered by its id and fully qualified class name and
            // resolved through this class loader; the !! throws if that loader is null.
            serializers.register(LazyCompanionMarshaller(RdId(4651584926964414224L), classLoader!!, "com.jetbrains.codeWithMe.model.NavBarElementModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(4871691413396338545L), classLoader, "com.jetbrains.codeWithMe.model.NavBarNavigateArgs", null))
        }
        
        
        
        /**
         * A single list serializer serves as the response marshaller for both calls.
         */
        private val __NavBarElementModelListSerializer = NavBarElementModel.list()
        
        const val serializationHash = -8921581097299645941L
        
    }
    override val serializersOwner: ISerializersOwner get() = NavigationBarModel
    override val serializationHash: Long get() = NavigationBarModel.serializationHash
    
    //fields
    val getNavBarElements: RdCall<ActionTimestampSetModel, List<NavBarElementModel>> get() = _getNavBarElements
    /**
     * The backing RdSignal is exposed only through the ISignal interface.
     */
    val updateNavBar: ISignal<Unit> get() = _updateNavBar
    val navigate: ISignal<NavBarNavigateArgs> get() = _navigate
    val getChildren: RdCall<Long, List<NavBarElementModel>> get() = _getChildren
    //initializer
    init {
        // Only the two calls are flagged async; the signals keep their default setting.
        _getNavBarElements.async = true
        _getChildren.async = true
    }
    
    init {
        // Each endpoint is added under a fixed string name, so renaming one changes the name it is
        // bound under.
        bindableChildren.add("getNavBarElements" to _getNavBarElements)
        bindableChildren.add("updateNavBar" to _updateNavBar)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("getChildren" to _getChildren)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall<ActionTimestampSetModel, List<NavBarElementModel>>(ActionTimestampSetModel, __NavBarElementModelListSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<NavBarNavigateArgs>(NavBarNavigateArgs),
        RdCall<Long, List<NavBarElementModel>>(FrameworkMarshallers.Long, __NavBarElementModelListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NavigationBarModel (")
        printer.indent {
            print("getNavBarElements = "); _getNavBarElements.print(printer); println()
            print("updateNavBar = "); _updateNavBar.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("getChildren = "); _getChildren.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NavigationBarModel   {
        // The clone goes through the primary constructor, so both init blocks run again on the
        // cloned endpoints.
        return NavigationBarModel(
            _getNavBarElements.deepClonePolymorphic(),
            _updateNavBar.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _getChildren.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
