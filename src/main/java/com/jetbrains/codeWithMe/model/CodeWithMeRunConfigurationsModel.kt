/*
 * Holds the run-configuration state that an rd protocol keeps in step between two ends, as an
 * extension made of thirteen reactive members: string-keyed maps, properties, signals and calls.
 * The public no-argument constructor builds each member with its serializer and hands them to the
 * private constructor. Three init blocks then set per-member flags and register every member as a
 * named bindable child, so binding the extension to a protocol connects them all. The companion
 * registers lazy marshallers for the model types these members carry. print and deepClone walk the
 * same members in the same order as the constructor.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The constructor takes its members positionally. The secondary constructor and deepClone both
 * pass them in this exact order, so adding or reordering a member means editing all three places
 * together.
 */
class CodeWithMeRunConfigurationsModel private constructor(
    private val _configurationTypes: RdMap<String, CodeWithMeConfigurationTypeModel>,
    private val _configurationFactories: RdMap<String, List<CodeWithMeConfigurationFactoryModel>>,
    private val _runConfigurations: RdMap<String, CodeWithMeRunConfigurationModel>,
    private val _executingConfigurations: RdMap<String, Int>,
    private val _clientCurrentConfiguration: RdProperty<String?>,
    private val _configurationIsChanging: RdOptionalProperty<Boolean>,
    private val _startHistoryState: RdSignal<StartHistoryStateModel>,
    private val _togglePin: RdSignal<String>,
    private val _registerStartedConfiguration: RdSignal<String>,
    private val _getExecutionTargets: RdCall<String, List<ExecutionTargetModel>>,
    private val _activeExecutionTarget: RdOptionalProperty<ExecutionTargetModel>,
    private val _isExecutionTargetListEmpty: RdOptionalProperty<Boolean>,
    private val _getRunSelectorActionsGroup: RdCall<Unit, ActionRegistrationModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers one LazyCompanionMarshaller per related model type. Each pairs a fixed RdId
         * with a fully qualified class name, and the companion's class loader is what resolves
         * that name. Each id identifies its type in serialized data, so an id must stay paired
         * with its class name.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = this::class.java.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(1779178489897246132L), classLoader, "com.jetbrains.codeWithMe.model.SimpleSettingsEditorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4617759075698582867L), classLoader, "com.jetbrains.codeWithMe.model.SettingsEditorGroupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-2283744574387206496L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3191497285822761929L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeConfigurationFactoryModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4720915464251248873L), classLoader, "com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8468708695147899245L), classLoader, "com.jetbrains.codeWithMe.model.ExecutionTargetModel"))
            serializers.register(LazyCompanionMarshaller(RdId(609007515376887933L), classLoader, "com.jetbrains.codeWithMe.model.StartHistoryStateModel"))
            serializers.register(LazyCompanionMarshaller(RdId(549352545484260339L), classLoader, "com.jetbrains.codeWithMe.model.NamedEditor"))
            serializers.register(LazyCompanionMarshaller(RdId(-7520541243021668479L), classLoader, "com.jetbrains.codeWithMe.model.CwmRunConfigurationExecuteArgs"))
            // Registered the same way as the other model types, under its own id.
            serializers.register(LazyCompanionMarshaller(RdId(-8489193469154964894L), classLoader, "com.jetbrains.codeWithMe.model.SettingsEditorModelBase_Unknown"))
        }
        
        
        /**
         * Composite serializers are built once in the companion and reused by the secondary
         * constructor. This one serializes a whole list of factory models as a single map value.
         */
        private val __CodeWithMeConfigurationFactoryModelListSerializer = CodeWithMeConfigurationFactoryModel.list()
        /**
         * Nullable string marshaller, so clientCurrentConfiguration can hold and transmit null,
         * which is also its initial value.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * List serializer for the result of getExecutionTargets.
         */
        private val __ExecutionTargetModelListSerializer = ExecutionTargetModel.list()
        /**
         * Wraps ActionRegistrationModel as polymorphic, so a value is written together with its
         * type identity, and makes it nullable, so getRunSelectorActionsGroup may answer with
         * null.
         */
        private val __ActionRegistrationModelNullableSerializer = AbstractPolymorphic(ActionRegistrationModel).nullable()
        
        /**
         * The framework reads this constant through the serializationHash override below.
         */
        const val serializationHash = 6403135952755891177L
        
    }
    /**
     * Points the framework at the companion, whose registerSerializersCore supplies the
     * marshallers listed above.
     */
    override val serializersOwner: ISerializersOwner get() = CodeWithMeRunConfigurationsModel
    override val serializationHash: Long get() = CodeWithMeRunConfigurationsModel.serializationHash
    
    //fields
    val configurationTypes: IMutableViewableMap<String, CodeWithMeConfigurationTypeModel> get() = _configurationTypes
    /**
     * The public accessors expose only the reactive interfaces, such as IMutableViewableMap,
     * IProperty, IOptProperty and IAsyncSignal, and keep the concrete Rd members private. The two
     * calls are the exception and are exposed as RdCall.
     */
    val configurationFactories: IMutableViewableMap<String, List<CodeWithMeConfigurationFactoryModel>> get() = _configurationFactories
    val runConfigurations: IMutableViewableMap<String, CodeWithMeRunConfigurationModel> get() = _runConfigurations
    /**
     * Values in this map are plain Int, serialized with FrameworkMarshallers.Int.
     */
    val executingConfigurations: IMutableViewableMap<String, Int> get() = _executingConfigurations
    /**
     * Unlike the optional properties below, this one always has a value and starts as null.
     */
    val clientCurrentConfiguration: IProperty<String?> get() = _clientCurrentConfiguration
    /**
     * An optional property starts with no value at all, so readers must handle the unset case
     * separately from true or false.
     */
    val configurationIsChanging: IOptProperty<Boolean> get() = _configurationIsChanging
    val startHistoryState: IAsyncSignal<StartHistoryStateModel> get() = _startHistoryState
    val togglePin: IAsyncSignal<String> get() = _togglePin
    val registerStartedConfiguration: IAsyncSignal<String> get() = _registerStartedConfiguration
    /**
     * Request is a String and the response is a list of ExecutionTargetModel.
     */
    val getExecutionTargets: RdCall<String, List<ExecutionTargetModel>> get() = _getExecutionTargets
    val activeExecutionTarget: IOptProperty<ExecutionTargetModel> get() = _activeExecutionTarget
    val isExecutionTargetListEmpty: IOptProperty<Boolean> get() = _isExecutionTargetListEmpty
    /**
     * Takes Unit, serialized as Void, and returns a nullable polymorphic action group.
     */
    val getRunSelectorActionsGroup: RdCall<Unit, ActionRegistrationModel?> get() = _getRunSelectorActionsGroup
    //initializer
    init {
        // Only seven members get optimizeNested. runConfigurations, the three signals and the two
        // calls keep the default.
        _configurationTypes.optimizeNested = true
        _configurationFactories.optimizeNested = true
        _executingConfigurations.optimizeNested = true
        _clientCurrentConfiguration.optimizeNested = true
        _configurationIsChanging.optimizeNested = true
        _activeExecutionTarget.optimizeNested = true
        _isExecutionTargetListEmpty.optimizeNested = true
    }
    
    init {
        // Eleven members are marked async. executingConfigurations and getRunSelectorActionsGroup
        // are the two that are not.
        _configurationTypes.async = true
        _configurationFactories.async = true
        _runConfigurations.async = true
        _clientCurrentConfiguration.async = true
        _configurationIsChanging.async = true
        _startHistoryState.async = true
        _togglePin.async = true
        _registerStartedConfiguration.async = true
        _getExecutionTargets.async = true
        _activeExecutionTarget.async = true
        _isExecutionTargetListEmpty.async = true
    }
    
    init {
        // Each pair names a child and adds it to bindableChildren. Binding the extension binds
        // every listed child under its name, so a member left out here stays unbound and never
        // communicates. The names are also the keys each child is bound under.
        bindableChildren.add("configurationTypes" to _configurationTypes)
        bindableChildren.add("configurationFactories" to _configurationFactories)
        bindableChildren.add("runConfigurations" to _runConfigurations)
        bindableChildren.add("executingConfigurations" to _executingConfigurations)
        bindableChildren.add("clientCurrentConfiguration" to _clientCurrentConfiguration)
        bindableChildren.add("configurationIsChanging" to _configurationIsChanging)
        bindableChildren.add("startHistoryState" to _startHistoryState)
        bindableChildren.add("togglePin" to _togglePin)
        bindableChildren.add("registerStartedConfiguration" to _registerStartedConfiguration)
        bindableChildren.add("getExecutionTargets" to _getExecutionTargets)
        bindableChildren.add("activeExecutionTarget" to _activeExecutionTarget)
        bindableChildren.add("isExecutionTargetListEmpty" to _isExecutionTargetListEmpty)
        bindableChildren.add("getRunSelectorActionsGroup" to _getRunSelectorActionsGroup)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdMap<String, CodeWithMeConfigurationTypeModel>(FrameworkMarshallers.String, CodeWithMeConfigurationTypeModel),
        RdMap<String, List<CodeWithMeConfigurationFactoryModel>>(FrameworkMarshallers.String, __CodeWithMeConfigurationFactoryModelListSerializer),
        RdMap<String, CodeWithMeRunConfigurationModel>(FrameworkMarshallers.String, CodeWithMeRunConfigurationModel),
        RdMap<String, Int>(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<StartHistoryStateModel>(StartHistoryStateModel),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdCall<String, List<ExecutionTargetModel>>(FrameworkMarshallers.String, __ExecutionTargetModelListSerializer),
        RdOptionalProperty<ExecutionTargetModel>(ExecutionTargetModel),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Unit, ActionRegistrationModel?>(FrameworkMarshallers.Void, __ActionRegistrationModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the model name and then each member as "name = value", one per line, inside an
        // indented block.
        printer.println("CodeWithMeRunConfigurationsModel (")
        // Inside indent the printer is the receiver, so print and println here write to the same
        // PrettyPrinter that each member prints itself into.
        printer.indent {
            print("configurationTypes = "); _configurationTypes.print(printer); println()
            print("configurationFactories = "); _configurationFactories.print(printer); println()
            print("runConfigurations = "); _runConfigurations.print(printer); println()
            print("executingConfigurations = "); _executingConfigurations.print(printer); println()
            print("clientCurrentConfiguration = "); _clientCurrentConfiguration.print(printer); println()
            print("configurationIsChanging = "); _configurationIsChanging.print(printer); println()
            print("startHistoryState = "); _startHistoryState.print(printer); println()
            print("togglePin = "); _togglePin.print(printer); println()
            print("registerStartedConfiguration = "); _registerStartedConfiguration.print(printer); println()
            print("getExecutionTargets = "); _getExecutionTargets.print(printer); println()
            print("activeExecutionTarget = "); _activeExecutionTarget.print(printer); println()
            print("isExecutionTargetListEmpty = "); _isExecutionTargetListEmpty.print(printer); println()
            print("getRunSelectorActionsGroup = "); _getRunSelectorActionsGroup.print(printer); println()
        }
        // Closes the parenthesis opened on the first line. It uses print, not println, so the
        // caller decides what follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeRunConfigurationsModel   {
        // Builds a new model from deep clones of each member. Arguments are positional and must
        // follow the private constructor's order. Passing two members of the same type, such as
        // togglePin and registerStartedConfiguration, in swapped order would still compile but
        // would swap their roles.
        return CodeWithMeRunConfigurationsModel(
            _configurationTypes.deepClonePolymorphic(),
            _configurationFactories.deepClonePolymorphic(),
            _runConfigurations.deepClonePolymorphic(),
            _executingConfigurations.deepClonePolymorphic(),
            _clientCurrentConfiguration.deepClonePolymorphic(),
            _configurationIsChanging.deepClonePolymorphic(),
            _startHistoryState.deepClonePolymorphic(),
            _togglePin.deepClonePolymorphic(),
            _registerStartedConfiguration.deepClonePolymorphic(),
            _getExecutionTargets.deepClonePolymorphic(),
            _activeExecutionTarget.deepClonePolymorphic(),
            _isExecutionTargetListEmpty.deepClonePolymorphic(),
            _getRunSelectorActionsGroup.deepClonePolymorphic()
        )
    }
    /**
     * Declares Default threading for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
