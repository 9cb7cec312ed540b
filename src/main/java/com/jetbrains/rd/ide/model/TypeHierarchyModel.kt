/*
 * Defines a reactive model extension holding a map of type hierarchy trees keyed by Int, and an
 * Int signal. Its companion registers marshallers for seven related model types, each by id and
 * class name, and exposes a fixed serialization hash that the instance reports. The internal
 * no-argument constructor builds the map and signal with their marshallers, and the init block
 * lists both as bindable children so they are bound together with the extension. deepClone
 * rebuilds the model from deep clones of both children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class TypeHierarchyModel private constructor(
    private val _sessions: RdMap<Int, RdTypeHierarchyTree>,
    private val _showOnDiagram: RdSignal<Int>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each type is registered as a LazyCompanionMarshaller given its id, this companion's
         * class loader and the type's fully qualified name, so no class reference is needed here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(7082421520644098084), classLoader, "com.jetbrains.rd.ide.model.TypeHierarchyViewStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(5022767339192687462), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeSelectedItemConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-1144139213717239705), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-1144139213716862983), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeView"))
            serializers.register(LazyCompanionMarshaller(RdId(7990183562381611828), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTree"))
            serializers.register(LazyCompanionMarshaller(RdId(-8585917240827796670), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeNavigateArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(1583364052556821212), classLoader, "com.jetbrains.rd.ide.model.RdTypeHierarchyTreeBuildViewArgs"))
        }
        
        
        
        
        /**
         * This single constant backs both the companion value and the instance serializationHash
         * property, so the two can't drift apart.
         */
        const val serializationHash = -2644222797171906885L
        
    }
    /**
     * Returning the companion ties this extension to the serializer registrations in
     * registerSerializersCore.
     */
    override val serializersOwner: ISerializersOwner get() = TypeHierarchyModel
    override val serializationHash: Long get() = TypeHierarchyModel.serializationHash
    
    //fields
    val sessions: IMutableViewableMap<Int, RdTypeHierarchyTree> get() = _sessions
    /**
     * Callers see the private RdSignal only through ISignal; the concrete field stays private to
     * this class.
     */
    val showOnDiagram: ISignal<Int> get() = _showOnDiagram
    //initializer
    init {
        // Only children added here are bound along with the extension; the string is the name each
        // child is bound under, and omitting either entry would leave that child unbound.
        bindableChildren.add("sessions" to _sessions)
        bindableChildren.add("showOnDiagram" to _showOnDiagram)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<Int, RdTypeHierarchyTree>(FrameworkMarshallers.Int, RdTypeHierarchyTree),
        RdSignal<Int>(FrameworkMarshallers.Int)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypeHierarchyModel (")
        printer.indent {
            print("sessions = "); _sessions.print(printer); println()
            print("showOnDiagram = "); _showOnDiagram.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TypeHierarchyModel   {
        // The clone is built through the private constructor, so it gets the same child layout and
        // the same init registrations as a fresh instance.
        return TypeHierarchyModel(
            _sessions.deepClonePolymorphic(),
            _showOnDiagram.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
