/*
 * Defines an rd protocol extension that exposes one reactive, nullable property holding the
 * current CommandDescriptor. The companion registers a lazily loaded marshaller for
 * CommandDescriptor and supplies the serialization hash that the extension reports. Each instance
 * adds the property as a bindable child during init, so the property is bound along with the
 * extension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE")
class RdCommandProcessor private constructor(
    private val _currentCommand: RdProperty<CommandDescriptor?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = this::class.java.classLoader
            // The marshaller resolves CommandDescriptor by class name through this class loader
            // only when it is first used, and the !! throws if the loader is null.
            serializers.register(LazyCompanionMarshaller(@Suppress("UNCHECKED_CAST")RdId(-6767289327586495161L), classLoader!!, "com.jetbrains.rd.ide.model.CommandDescriptor"))
        }
        
        
        /**
         * The nullable wrapper lets the property carry null, which is the initial value the public
         * constructor gives it.
         */
        private val __CommandDescriptorNullableSerializer = CommandDescriptor.nullable()
        
        const val serializationHash = 2734055832310315040L
        
    }
    override val serializersOwner: ISerializersOwner get() = RdCommandProcessor
    override val serializationHash: Long get() = RdCommandProcessor.serializationHash
    
    //fields
    val currentCommand: IProperty<CommandDescriptor?> get() = _currentCommand
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    
    
    //constructor
    
    init {
        _currentCommand.optimizeNested = true
        // Registering the property under the name currentCommand is what ties it to the
        // extension's binding; a property left out of bindableChildren would not be bound with it.
        bindableChildren.add("currentCommand" to _currentCommand)
    }
    
    //constructor
    constructor() : this(
        RdProperty<CommandDescriptor?>(null, __CommandDescriptorNullableSerializer)
    )
    
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCommandProcessor (")
        printer.indent {
            print("currentCommand = "); _currentCommand.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCommandProcessor   {
        // The copy goes through the private constructor with a deep-cloned property, so changing
        // the clone's value does not touch this instance's property.
        return RdCommandProcessor(
            _currentCommand.deepClonePolymorphic()
        )
    }
}
