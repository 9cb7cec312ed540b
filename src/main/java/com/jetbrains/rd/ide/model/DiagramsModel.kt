/*
 * Gathers the reactive endpoints two sides use to exchange diagram work: string signals that ask
 * to show or open diagrams, signals for diagram diffs, edge changes, scope, edge usages, coupling
 * and transitive inclusion, a save call that returns Unit, a Boolean property that starts false,
 * and a map from string keys to diagram models. The companion registers lazy marshallers for the
 * payload types, looked up by class name. Both init blocks run on each construction: the first
 * sets flags on the property and the map, and the second adds every member to bindableChildren.
 * `deepClone` rebuilds the model from clones of all twelve members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The private constructor takes ready-made members, while the internal no-argument constructor
 * below creates fresh ones with their marshallers. Keeping the primary constructor private keeps
 * callers on those defaults.
 */
class DiagramsModel private constructor(
    private val _showProjectDiagram: RdSignal<String>,
    private val _showTypeDiagram: RdSignal<String>,
    private val _architectureDiagramDiff: RdSignal<RdDiagramModelDiff>,
    private val _edgeChange: RdSignal<RdEdgeChangesForProject>,
    private val _scopeChanged: RdSignal<RdScopeInfo>,
    private val _findEdgeUsages: RdSignal<RdFindEdgeUsages>,
    private val _calculateCoupling: RdSignal<RdCalculateCoupling>,
    private val _saveProjectDiagram: RdCall<RdSaveDiagramInfo, Unit>,
    private val _openProjectDiagram: RdSignal<String>,
    private val _includeTransitive: RdSignal<RdIncludeTransitive>,
    private val _calcCoupling: RdProperty<Boolean>,
    private val _diagramsMap: RdMap<String, RdDiagramModel>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Each line pairs an RdId with a fully qualified class name. A LazyCompanionMarshaller is
         * given the name and a class loader instead of a class reference. Names and ids must stay
         * in step with the model classes, and each id must be unique.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The `!!` on the first use throws if the companion's class has no class loader. After
            // that check, `classLoader` is smart-cast to non-null for the later registrations.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-8549057875649815634), classLoader!!, "com.jetbrains.rd.ide.model.RdDiagramElement"))
            serializers.register(LazyCompanionMarshaller(RdId(-6843498318472655603), classLoader, "com.jetbrains.rd.ide.model.RdDiagramNamedNode"))
            serializers.register(LazyCompanionMarshaller(RdId(-3834405973692629360), classLoader, "com.jetbrains.rd.ide.model.RdDiagramNode"))
            serializers.register(LazyCompanionMarshaller(RdId(17828242635911678), classLoader, "com.jetbrains.rd.ide.model.RdDiffKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-6766377143364207307), classLoader, "com.jetbrains.rd.ide.model.RdDiagramDiffNode"))
            serializers.register(LazyCompanionMarshaller(RdId(-6766377143364485904), classLoader, "com.jetbrains.rd.ide.model.RdDiagramDiffEdge"))
            serializers.register(LazyCompanionMarshaller(RdId(-3834405973692907957), classLoader, "com.jetbrains.rd.ide.model.RdDiagramEdge"))
            serializers.register(LazyCompanionMarshaller(RdId(-6843503818751321773), classLoader, "com.jetbrains.rd.ide.model.RdDiagramGroupNode"))
            serializers.register(LazyCompanionMarshaller(RdId(-4604450821674652107), classLoader, "com.jetbrains.rd.ide.model.RdTypeDiagramModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3557214866871162390), classLoader, "com.jetbrains.rd.ide.model.RdProjectDiagramModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6843498794167544064), classLoader, "com.jetbrains.rd.ide.model.RdDiagramModelDiff"))
            serializers.register(LazyCompanionMarshaller(RdId(-7963825346673097647), classLoader, "com.jetbrains.rd.ide.model.RdEdgeChangesForProject"))
            serializers.register(LazyCompanionMarshaller(RdId(552688158300022013), classLoader, "com.jetbrains.rd.ide.model.RdScopeInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(404807069878303176), classLoader, "com.jetbrains.rd.ide.model.RdIncludeTransitive"))
            serializers.register(LazyCompanionMarshaller(RdId(-7379549880371678498), classLoader, "com.jetbrains.rd.ide.model.RdCalculateCoupling"))
            serializers.register(LazyCompanionMarshaller(RdId(3719210524967904941), classLoader, "com.jetbrains.rd.ide.model.RdFindEdgeUsages"))
            serializers.register(LazyCompanionMarshaller(RdId(8224717052384179711), classLoader, "com.jetbrains.rd.ide.model.RdSaveDiagramInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-7261800194164864148), classLoader, "com.jetbrains.rd.ide.model.RdDiagramNodeBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-5282874483936605529), classLoader, "com.jetbrains.rd.ide.model.RdDiagramEdgeBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2075817754816619450), classLoader, "com.jetbrains.rd.ide.model.RdDiagramModel_Unknown"))
        }
        
        
        /**
         * As a `const val`, this value is fixed when the code is compiled. It is exposed through
         * the `serializationHash` override below.
         */
        const val serializationHash = 8399309736486661675L
        
    }
    /**
     * Points the base class back at the companion, so it can reach `registerSerializersCore`
     * above.
     */
    override val serializersOwner: ISerializersOwner get() = DiagramsModel
    override val serializationHash: Long get() = DiagramsModel.serializationHash
    
    //fields
    val showProjectDiagram: ISignal<String> get() = _showProjectDiagram
    val showTypeDiagram: ISignal<String> get() = _showTypeDiagram
    val architectureDiagramDiff: ISignal<RdDiagramModelDiff> get() = _architectureDiagramDiff
    val edgeChange: ISignal<RdEdgeChangesForProject> get() = _edgeChange
    val scopeChanged: ISignal<RdScopeInfo> get() = _scopeChanged
    val findEdgeUsages: ISignal<RdFindEdgeUsages> get() = _findEdgeUsages
    val calculateCoupling: ISignal<RdCalculateCoupling> get() = _calculateCoupling
    val saveProjectDiagram: RdCall<RdSaveDiagramInfo, Unit> get() = _saveProjectDiagram
    val openProjectDiagram: ISignal<String> get() = _openProjectDiagram
    val includeTransitive: ISignal<RdIncludeTransitive> get() = _includeTransitive
    val calcCoupling: IProperty<Boolean> get() = _calcCoupling
    val diagramsMap: IMutableViewableMap<String, RdDiagramModel> get() = _diagramsMap
    //initializer
    init {
        // Set in the first init block, so both flags are in place before the next block registers
        // these members and before any binding happens.
        _calcCoupling.optimizeNested = true
        _diagramsMap.optimizeNested = true
    }
    
    init {
        // Adding a member to bindableChildren is how RdExtBase binds it along with this extension.
        // A member left out here would stay unbound. The names here match the labels used in
        // `print`.
        bindableChildren.add("showProjectDiagram" to _showProjectDiagram)
        bindableChildren.add("showTypeDiagram" to _showTypeDiagram)
        bindableChildren.add("architectureDiagramDiff" to _architectureDiagramDiff)
        bindableChildren.add("edgeChange" to _edgeChange)
        bindableChildren.add("scopeChanged" to _scopeChanged)
        bindableChildren.add("findEdgeUsages" to _findEdgeUsages)
        bindableChildren.add("calculateCoupling" to _calculateCoupling)
        bindableChildren.add("saveProjectDiagram" to _saveProjectDiagram)
        bindableChildren.add("openProjectDiagram" to _openProjectDiagram)
        bindableChildren.add("includeTransitive" to _includeTransitive)
        bindableChildren.add("calcCoupling" to _calcCoupling)
        bindableChildren.add("diagramsMap" to _diagramsMap)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<RdDiagramModelDiff>(RdDiagramModelDiff),
        RdSignal<RdEdgeChangesForProject>(RdEdgeChangesForProject),
        RdSignal<RdScopeInfo>(RdScopeInfo),
        RdSignal<RdFindEdgeUsages>(RdFindEdgeUsages),
        RdSignal<RdCalculateCoupling>(RdCalculateCoupling),
        RdCall<RdSaveDiagramInfo, Unit>(RdSaveDiagramInfo, FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<RdIncludeTransitive>(RdIncludeTransitive),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdMap<String, RdDiagramModel>(FrameworkMarshallers.String, AbstractPolymorphic(RdDiagramModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member with its label, in the same order as the primary constructor
        // parameters.
        printer.println("DiagramsModel (")
        printer.indent {
            print("showProjectDiagram = "); _showProjectDiagram.print(printer); println()
            print("showTypeDiagram = "); _showTypeDiagram.print(printer); println()
            print("architectureDiagramDiff = "); _architectureDiagramDiff.print(printer); println()
            print("edgeChange = "); _edgeChange.print(printer); println()
            print("scopeChanged = "); _scopeChanged.print(printer); println()
            print("findEdgeUsages = "); _findEdgeUsages.print(printer); println()
            print("calculateCoupling = "); _calculateCoupling.print(printer); println()
            print("saveProjectDiagram = "); _saveProjectDiagram.print(printer); println()
            print("openProjectDiagram = "); _openProjectDiagram.print(printer); println()
            print("includeTransitive = "); _includeTransitive.print(printer); println()
            print("calcCoupling = "); _calcCoupling.print(printer); println()
            print("diagramsMap = "); _diagramsMap.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DiagramsModel   {
        // Arguments must follow the primary constructor's order. Three members are
        // RdSignal<String>: showProjectDiagram, showTypeDiagram and openProjectDiagram. Swapping
        // any two of them would still compile but would mix up the clone. Because the clone goes
        // through the constructor, both init blocks run again for it, setting the flags and
        // registering its members.
        return DiagramsModel(
            _showProjectDiagram.deepClonePolymorphic(),
            _showTypeDiagram.deepClonePolymorphic(),
            _architectureDiagramDiff.deepClonePolymorphic(),
            _edgeChange.deepClonePolymorphic(),
            _scopeChanged.deepClonePolymorphic(),
            _findEdgeUsages.deepClonePolymorphic(),
            _calculateCoupling.deepClonePolymorphic(),
            _saveProjectDiagram.deepClonePolymorphic(),
            _openProjectDiagram.deepClonePolymorphic(),
            _includeTransitive.deepClonePolymorphic(),
            _calcCoupling.deepClonePolymorphic(),
            _diagramsMap.deepClonePolymorphic()
        )
    }
    /**
     * Declares the Default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
