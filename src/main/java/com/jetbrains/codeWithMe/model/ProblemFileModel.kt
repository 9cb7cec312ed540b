/*
 * Defines an rd extension model whose only shared member is a signal of RdProblemsEvent values,
 * registered as a bindable child under the name problemsEvent. The companion acts as the
 * serializer owner. It registers a lazy marshaller for RdProblemsEvent by id and fully qualified
 * class name, so that class is loaded only when the marshaller is first needed. The instance
 * properties pass this owner and its serializationHash to RdExtBase.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ProblemFileModel private constructor(
    private val _problemsEvent: RdSignal<RdProblemsEvent>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's class loader is handed to the lazy marshaller, so the named class is
            // resolved through the same loader that loaded this model.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-4270102761253612639L), classLoader, "com.jetbrains.codeWithMe.model.RdProblemsEvent"))
        }
        
        
        const val serializationHash = 4624026971399064905L
        
    }
    override val serializersOwner get() = ProblemFileModel
    override val serializationHash get() = ProblemFileModel.serializationHash
    
    //fields
    val problemsEvent: ISignal<RdProblemsEvent> get() = _problemsEvent
    
    
    //initializer
    init {
        bindableChildren.add("problemsEvent" to _problemsEvent)
    }
    
    
    /**
     * The public no-argument constructor builds the signal with RdProblemsEvent as its serializer,
     * which matches the marshaller registered above.
     */
    constructor(
    ) : this(
        RdSignal(RdProblemsEvent)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProblemFileModel (")
        printer.indent {
            print("problemsEvent = "); _problemsEvent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProblemFileModel   {
        // Only the signal needs cloning, because it is the only state this extension holds.
        return ProblemFileModel(
            _problemsEvent.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    
}
