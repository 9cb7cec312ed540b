/*
 * Defines an Rd extension model whose state is seven reactive entities: three optional Boolean
 * visibility properties, an optional tree-node list property, two Boolean ping signals and a
 * navigate-to signal. The public no-arg constructor builds these entities with their marshallers
 * and hands them to the private constructor. Two init blocks then set flags on the four properties
 * and register all seven entities as named bindable children. The companion registers lazy
 * marshallers for the model's types and supplies the hash that the instance-level override
 * reports.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor takes already-built entities; it is called only by the no-arg
 * constructor and by deepClone below.
 */
class CodeStructureTreeModel private constructor(
    private val _toolWindowVisible: RdOptionalProperty<Boolean>,
    private val _popupVisible: RdOptionalProperty<Boolean>,
    private val _navbarVisible: RdOptionalProperty<Boolean>,
    private val _pingLoadingToBackend: RdSignal<Boolean>,
    private val _pingLoadingToFrontend: RdSignal<Boolean>,
    private val _treeNodes: RdOptionalProperty<CodeStructureTreeNodesList>,
    private val _navigateTo: RdSignal<CodeStructureNavigateTo>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each marshaller is keyed by a fixed RdId and names its class by string, so that class is
         * loaded through this class's loader only when the marshaller is first used.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            serializers.register(LazyCompanionMarshaller(RdId(182774979686271574L), javaClass.classLoader, "com.jetbrains.rd.ide.model.StructureTimestamp"))
            serializers.register(LazyCompanionMarshaller(RdId(-1573403899259429122L), javaClass.classLoader, "com.jetbrains.rd.ide.model.CodeStructureTreeNodesList"))
            serializers.register(LazyCompanionMarshaller(RdId(-8049274729900609313L), javaClass.classLoader, "com.jetbrains.rd.ide.model.CodeStructureNavigateTo"))
            serializers.register(LazyCompanionMarshaller(RdId(-2602185316306491910L), javaClass.classLoader, "com.jetbrains.rd.ide.model.StructureType"))
            serializers.register(LazyCompanionMarshaller(RdId(-1601590905497274221L), javaClass.classLoader, "com.jetbrains.rd.ide.model.CodeStructureTreeNode"))
            serializers.register(LazyCompanionMarshaller(RdId(18966912363L), javaClass.classLoader, "com.jetbrains.rd.ide.model.Filter"))
        }
        
        
        
        
        /**
         * The serializationHash override below returns this constant, so every instance reports
         * the same value.
         */
        const val serializationHash = 4572080476738270616L
        
    }
    override val serializersOwner: ISerializersOwner get() = CodeStructureTreeModel
    override val serializationHash: Long get() = CodeStructureTreeModel.serializationHash
    
    //fields
    val toolWindowVisible: IOptProperty<Boolean> get() = _toolWindowVisible
    val popupVisible: IOptProperty<Boolean> get() = _popupVisible
    val navbarVisible: IOptProperty<Boolean> get() = _navbarVisible
    val pingLoadingToBackend: ISignal<Boolean> get() = _pingLoadingToBackend
    val pingLoadingToFrontend: ISignal<Boolean> get() = _pingLoadingToFrontend
    val treeNodes: IOptProperty<CodeStructureTreeNodesList> get() = _treeNodes
    val navigateTo: ISignal<CodeStructureNavigateTo> get() = _navigateTo
    //initializer
    init {
        // These flags are set on the four properties only; the three signals keep their defaults.
        _toolWindowVisible.optimizeNested = true
        _popupVisible.optimizeNested = true
        _navbarVisible.optimizeNested = true
        _treeNodes.optimizeNested = true
        _toolWindowVisible.async = true
        _popupVisible.async = true
        _navbarVisible.async = true
        _treeNodes.async = true
    }
    
    init {
        // Each entity is paired with its name here; an entity left out of this list would not be a
        // bindable child of the ext.
        bindableChildren.add("toolWindowVisible" to _toolWindowVisible)
        bindableChildren.add("popupVisible" to _popupVisible)
        bindableChildren.add("navbarVisible" to _navbarVisible)
        bindableChildren.add("pingLoadingToBackend" to _pingLoadingToBackend)
        bindableChildren.add("pingLoadingToFrontend" to _pingLoadingToFrontend)
        bindableChildren.add("treeNodes" to _treeNodes)
        bindableChildren.add("navigateTo" to _navigateTo)
    }
    
    /**
     * The five Boolean entities use the Bool marshaller, while the tree-node list and navigate-to
     * entities use their types' companions as marshallers.
     */
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<CodeStructureTreeNodesList>(CodeStructureTreeNodesList),
        RdSignal<CodeStructureNavigateTo>(CodeStructureNavigateTo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is the class name, then one indented "name = value" line per entity in
        // constructor order, then a closing parenthesis.
        printer.println("CodeStructureTreeModel (")
        printer.indent {
            print("toolWindowVisible = "); _toolWindowVisible.print(printer); println()
            print("popupVisible = "); _popupVisible.print(printer); println()
            print("navbarVisible = "); _navbarVisible.print(printer); println()
            print("pingLoadingToBackend = "); _pingLoadingToBackend.print(printer); println()
            print("pingLoadingToFrontend = "); _pingLoadingToFrontend.print(printer); println()
            print("treeNodes = "); _treeNodes.print(printer); println()
            print("navigateTo = "); _navigateTo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStructureTreeModel   {
        // Each entity is cloned separately and passed by position, so the argument order must
        // match the private constructor's parameter order. Building the clone through the
        // constructor also reruns both init blocks on it.
        return CodeStructureTreeModel(
            _toolWindowVisible.deepClonePolymorphic(),
            _popupVisible.deepClonePolymorphic(),
            _navbarVisible.deepClonePolymorphic(),
            _pingLoadingToBackend.deepClonePolymorphic(),
            _pingLoadingToFrontend.deepClonePolymorphic(),
            _treeNodes.deepClonePolymorphic(),
            _navigateTo.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
