/*
 * Defines a protocol extension that holds tool window state in four reactive children: a nullable
 * property for the active tool window, a String-keyed map of available tool windows, a
 * String-keyed map of active clients, and a nullable property for the layout state. The companion
 * registers marshallers for the related model types under fixed ids. Each child is reached through
 * a private field and exposed as a public interface view. The init block registers all four
 * children by name, and print and deepClone walk them in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class ToolWindowModel private constructor(
    private val _active: RdProperty<RdActiveToolWindow?>,
    private val _availableToolWindows: RdMap<String, BeIdeaToolWindow>,
    private val _activeClients: RdMap<String, RdActiveToolWindow>,
    private val _toolWindowsLayoutState: RdProperty<ToolWindowsLayoutStateModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each registration pairs a fixed RdId with a fully qualified class name given as a
         * string, resolved through the companion's class loader. Two of these ids can be checked
         * against the types' own companions: the ToolWindowTypeModel and
         * ToolWindowsLayoutStateModel ids here equal the ids those companions return.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(413093513248846813L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowComponentId"))
            serializers.register(LazyCompanionMarshaller(RdId(-2746645005003076845L), classLoader, "com.jetbrains.rd.ide.model.RdToolWindowAccessLevel"))
            serializers.register(LazyCompanionMarshaller(RdId(2033521123323025237L), classLoader, "com.jetbrains.rd.ide.model.BeIdeaToolWindow"))
            serializers.register(LazyCompanionMarshaller(RdId(8993493622517190156L), classLoader, "com.jetbrains.rd.ide.model.RdContentTabName"))
            serializers.register(LazyCompanionMarshaller(RdId(-9174274433337977069L), classLoader, "com.jetbrains.rd.ide.model.RdActiveToolWindow"))
            serializers.register(LazyCompanionMarshaller(RdId(411419068133804633L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowAnchorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4664028632773345740L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7321910529240592099L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowContentUiTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4664038325802258112L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowInfoModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4756188128249709638L), classLoader, "com.jetbrains.rd.ide.model.ToolWindowsLayoutStateModel"))
        }
        
        
        /**
         * Nullable wrappers let both properties hold null, which is the starting value the
         * no-argument constructor gives them.
         */
        private val __RdActiveToolWindowNullableSerializer: ISerializer<RdActiveToolWindow?> = RdActiveToolWindow.nullable()
        private val __ToolWindowsLayoutStateModelNullableSerializer: ISerializer<ToolWindowsLayoutStateModel?> = ToolWindowsLayoutStateModel.nullable()
        
        /**
         * Reported through the serializationHash override below, so every instance returns this
         * one companion constant.
         */
        const val serializationHash = -70811617635613629L
        
    }
    override val serializersOwner: ISerializersOwner get() = ToolWindowModel
    override val serializationHash: Long get() = ToolWindowModel.serializationHash
    
    //fields
    val active: IProperty<RdActiveToolWindow?> get() = _active
    /**
     * The maps are exposed as mutable viewable maps, so callers can add and remove entries without
     * reaching the RdMap itself.
     */
    val availableToolWindows: IMutableViewableMap<String, BeIdeaToolWindow> get() = _availableToolWindows
    val activeClients: IMutableViewableMap<String, RdActiveToolWindow> get() = _activeClients
    val toolWindowsLayoutState: IProperty<ToolWindowsLayoutStateModel?> get() = _toolWindowsLayoutState
    //initializer
    init {
        // Only active and activeClients get optimizeNested; availableToolWindows and
        // toolWindowsLayoutState keep their defaults.
        _active.optimizeNested = true
        _activeClients.optimizeNested = true
        // Each child is added with its field name, and these four names are the same labels print
        // uses.
        bindableChildren.add("active" to _active)
        bindableChildren.add("availableToolWindows" to _availableToolWindows)
        bindableChildren.add("activeClients" to _activeClients)
        bindableChildren.add("toolWindowsLayoutState" to _toolWindowsLayoutState)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<RdActiveToolWindow?>(null, __RdActiveToolWindowNullableSerializer),
        RdMap<String, BeIdeaToolWindow>(FrameworkMarshallers.String, BeIdeaToolWindow),
        RdMap<String, RdActiveToolWindow>(FrameworkMarshallers.String, RdActiveToolWindow),
        RdProperty<ToolWindowsLayoutStateModel?>(null, __ToolWindowsLayoutStateModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // For a fresh instance, this prints "ToolWindowModel (", then one indented line for each
        // of the four children, then ")".
        printer.println("ToolWindowModel (")
        printer.indent {
            print("active = "); _active.print(printer); println()
            print("availableToolWindows = "); _availableToolWindows.print(printer); println()
            print("activeClients = "); _activeClients.print(printer); println()
            print("toolWindowsLayoutState = "); _toolWindowsLayoutState.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ToolWindowModel   {
        // The copy goes through the private constructor, so init runs again on the cloned children
        // and reapplies optimizeNested and the named child registrations.
        return ToolWindowModel(
            _active.deepClonePolymorphic(),
            _availableToolWindows.deepClonePolymorphic(),
            _activeClients.deepClonePolymorphic(),
            _toolWindowsLayoutState.deepClonePolymorphic()
        )
    }
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
