/*
 * Declares an rd protocol extension that exposes run configurations and templates to the other
 * side of a connection and lets it request runs. Two optional properties each hold a whole list,
 * sent with a list serializer built from the element's companion. Two signals each fire a single
 * template or configuration. The companion registers lazy marshallers for the five model types,
 * and the init block registers all four members as bindable children so that they bind with the
 * extension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class RunConfigurationModel private constructor(
    private val _runConfigurations: RdOptionalProperty<List<RunConfiguration>>,
    private val _templates: RdOptionalProperty<List<RunConfigurationTemplate>>,
    private val _createAndRun: RdSignal<RunConfigurationTemplate>,
    private val _run: RdSignal<RunConfiguration>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The class loader is passed to every lazy marshaller so each one can resolve its type
            // from the qualified name string; the !! throws if the companion's class has no
            // loader.
            val classLoader = javaClass.classLoader!!
            // Each RdId is paired with one class name and must match the id that type's own
            // marshaller declares, as RunConfigurationExecutorDescriptor does with the same value.
            serializers.register(LazyCompanionMarshaller(RdId(1959945730654954078L), classLoader, "com.jetbrains.rd.ide.model.RunConfiguration"))
            serializers.register(LazyCompanionMarshaller(RdId(2667705524767719328L), classLoader, "com.jetbrains.rd.ide.model.RunConfigurationExecutorDescriptor"))
            serializers.register(LazyCompanionMarshaller(RdId(7457179151503593031L), classLoader, "com.jetbrains.rd.ide.model.RunConfigurationTemplateKey"))
            serializers.register(LazyCompanionMarshaller(RdId(9012463995641601626L), classLoader, "com.jetbrains.rd.ide.model.RunConfigurationTemplateEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(281988712453068024L), classLoader, "com.jetbrains.rd.ide.model.RunConfigurationTemplate"))
        }
        
        
        /**
         * These serializers are built once in the companion and shared by every model instance;
         * the secondary constructor hands them to the two list properties.
         */
        private val __RunConfigurationListSerializer: ISerializer<List<RunConfiguration>> = RunConfiguration.list()
        private val __RunConfigurationTemplateListSerializer: ISerializer<List<RunConfigurationTemplate>> = RunConfigurationTemplate.list()
        
        /**
         * This value is exposed through the serializationHash override below, so the extension
         * reports which model shape it was built from.
         */
        const val serializationHash = -8180805384007385732L
        
    }
    override val serializersOwner: ISerializersOwner get() = RunConfigurationModel
    override val serializationHash: Long get() = RunConfigurationModel.serializationHash
    
    //fields
    val runConfigurations: IOptProperty<List<RunConfiguration>> get() = _runConfigurations
    val templates: IOptProperty<List<RunConfigurationTemplate>> get() = _templates
    val createAndRun: ISignal<RunConfigurationTemplate> get() = _createAndRun
    val run: ISignal<RunConfiguration> get() = _run
    //initializer
    init {
        _runConfigurations.optimizeNested = true
        _templates.optimizeNested = true
        // The names given here label each child when the extension binds; removing an entry leaves
        // that member out of binding.
        bindableChildren.add("runConfigurations" to _runConfigurations)
        bindableChildren.add("templates" to _templates)
        bindableChildren.add("createAndRun" to _createAndRun)
        bindableChildren.add("run" to _run)
    }
    
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<List<RunConfiguration>>(__RunConfigurationListSerializer),
        RdOptionalProperty<List<RunConfigurationTemplate>>(__RunConfigurationTemplateListSerializer),
        RdSignal<RunConfigurationTemplate>(RunConfigurationTemplate),
        RdSignal<RunConfiguration>(RunConfiguration)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RunConfigurationModel (")
        printer.indent {
            print("runConfigurations = "); _runConfigurations.print(printer); println()
            print("templates = "); _templates.print(printer); println()
            print("createAndRun = "); _createAndRun.print(printer); println()
            print("run = "); _run.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RunConfigurationModel   {
        // Each member is cloned polymorphically and passed through the private constructor, so the
        // copy keeps the cloned members instead of fresh empty ones.
        return RunConfigurationModel(
            _runConfigurations.deepClonePolymorphic(),
            _templates.deepClonePolymorphic(),
            _createAndRun.deepClonePolymorphic(),
            _run.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
