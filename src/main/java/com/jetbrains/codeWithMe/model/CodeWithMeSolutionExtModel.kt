/*
 * Defines a protocol extension that holds one synchronized map from string keys to
 * CodeWithMeUserFocus values. Its companion registers marshallers for four model classes by fully
 * qualified name, and it supplies the serialization hash that instances also report. The init
 * block adds the map to bindableChildren, so the extension treats it as a child. The internal
 * no-argument constructor builds the map with a String key marshaller and CodeWithMeUserFocus as
 * the value marshaller. print renders the map inside an indented block, and deepClone wraps a
 * cloned map in a new extension.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class CodeWithMeSolutionExtModel private constructor(
    private val _otherUsersFocusLocations: RdMap<String, CodeWithMeUserFocus>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each registration pairs a fixed RdId with a class name and this companion's class
         * loader, so the classes are named as strings here instead of being referenced directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The !! throws NullPointerException when the class loader is null; after it, the
            // smart-cast non-null value is reused by the three later registrations.
            serializers.register(LazyCompanionMarshaller(RdId(-7160651879840129105L), classLoader!!, "com.jetbrains.codeWithMe.model.CodeWithMeUserFocus", null))
            serializers.register(LazyCompanionMarshaller(RdId(6024093073748072340L), classLoader, "com.jetbrains.codeWithMe.model.RemoteCaretData", null))
            serializers.register(LazyCompanionMarshaller(RdId(3569864097516158002L), classLoader, "com.jetbrains.codeWithMe.model.RemoteCaretHighlighterModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(6118600053480667454L), classLoader, "com.jetbrains.codeWithMe.model.SyntaxHighlighterModel", null))
        }
        
        
        /**
         * The companion and each instance (through the override below) report this same constant.
         */
        const val serializationHash = -1594813613166906195L
        
    }
    /**
     * Every instance returns the single companion object, so all instances share one registration
     * routine.
     */
    override val serializersOwner: ISerializersOwner get() = CodeWithMeSolutionExtModel
    override val serializationHash: Long get() = CodeWithMeSolutionExtModel.serializationHash
    
    //fields
    val otherUsersFocusLocations: IMutableViewableMap<String, CodeWithMeUserFocus> get() = _otherUsersFocusLocations
    //initializer
    init {
        // The map is registered under the same name that print shows.
        bindableChildren.add("otherUsersFocusLocations" to _otherUsersFocusLocations)
    }
    
    //secondary constructor
    internal constructor() : this(
        RdMap(FrameworkMarshallers.String, CodeWithMeUserFocus)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeSolutionExtModel (")
        printer.indent {
            print("otherUsersFocusLocations = "); _otherUsersFocusLocations.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeSolutionExtModel   {
        // The private constructor gets the map's deepClonePolymorphic result, not the original
        // field.
        return CodeWithMeSolutionExtModel(
            _otherUsersFocusLocations.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
