/*
 * Keeps shared focus state as an rd extension: a nullable property holding the current focus
 * location and a signal carrying a tool window location to jump to. The companion registers
 * marshallers for the focus node and focus location types, each keyed by an id and a full class
 * name. Both children are added to bindableChildren under their names, so they bind along with the
 * extension. The no-argument constructor creates them empty with their serializers, and deepClone
 * builds a new model from cloned children.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class UserFocusModel private constructor(
    private val _currentFocus: RdProperty<RdFocusLocation?>,
    private val _jumpTo: RdSignal<RdToolWindowFocusLocation>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each marshaller gets this class loader and the type's full class name, so the type is
         * found by name rather than referenced directly here; the ids must stay unique among
         * registered types.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(5712364765671477454L), classLoader, "com.jetbrains.codeWithMe.model.RdSplitterFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(-1561633571002075273L), classLoader, "com.jetbrains.codeWithMe.model.RdTabsFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(-1127600733612500137L), classLoader, "com.jetbrains.codeWithMe.model.RdTreeFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(6924639096076660689L), classLoader, "com.jetbrains.codeWithMe.model.RdTableFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(7530099058167962536L), classLoader, "com.jetbrains.codeWithMe.model.RdEditorFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(9135519323940537128L), classLoader, "com.jetbrains.codeWithMe.model.RdConsoleFocusNode"))
            serializers.register(LazyCompanionMarshaller(RdId(2602190366157684352L), classLoader, "com.jetbrains.codeWithMe.model.RdToolWindowFocusLocation"))
            serializers.register(LazyCompanionMarshaller(RdId(4825209549204910030L), classLoader, "com.jetbrains.codeWithMe.model.RdEditorAreaFocusLocation"))
            serializers.register(LazyCompanionMarshaller(RdId(20123658L), classLoader, "com.jetbrains.codeWithMe.model.Side"))
            serializers.register(LazyCompanionMarshaller(RdId(6423411017282651829L), classLoader, "com.jetbrains.codeWithMe.model.RdUserFocusNode_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(8227138074041177587L), classLoader, "com.jetbrains.codeWithMe.model.RdFocusLocation_Unknown"))
        }
        
        
        /**
         * Makes the polymorphic RdFocusLocation serializer accept null, which matches the
         * property's nullable type and its null starting value.
         */
        private val __RdFocusLocationNullableSerializer = AbstractPolymorphic(RdFocusLocation).nullable()
        
        /**
         * Returned through the serializationHash override below, so changing this constant changes
         * what the extension reports to the framework.
         */
        const val serializationHash = -3590207826762201954L
        
    }
    override val serializersOwner: ISerializersOwner get() = UserFocusModel
    override val serializationHash: Long get() = UserFocusModel.serializationHash
    
    //fields
    val currentFocus: IProperty<RdFocusLocation?> get() = _currentFocus
    val jumpTo: ISignal<RdToolWindowFocusLocation> get() = _jumpTo
    //initializer
    init {
        // Only the property is switched to optimizeNested; the signal keeps its default.
        _currentFocus.optimizeNested = true
    }
    
    init {
        // The strings are the names the children are bound under and the labels for their entries
        // in bindableChildren.
        bindableChildren.add("currentFocus" to _currentFocus)
        bindableChildren.add("jumpTo" to _jumpTo)
    }
    //secondary constructor
    internal constructor(
    ) : this(
        RdProperty<RdFocusLocation?>(null, __RdFocusLocationNullableSerializer),
        RdSignal<RdToolWindowFocusLocation>(RdToolWindowFocusLocation)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the model name, then each child on its own indented line, for example
        // "currentFocus = " followed by the property's own print output.
        printer.println("UserFocusModel (")
        printer.indent {
            print("currentFocus = "); _currentFocus.print(printer); println()
            print("jumpTo = "); _jumpTo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UserFocusModel   {
        // Each child is copied with deepClonePolymorphic and passed to the private constructor, so
        // both init blocks run again on the copy and register its new children.
        return UserFocusModel(
            _currentFocus.deepClonePolymorphic(),
            _jumpTo.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
