/*
 * Defines a protocol extension with one call, getElementRange, which sends
 * HyperlinkHighlightingArgs and receives a nullable HyperlinkHighlightingResultBase. The companion
 * registers the model's marshallers by id and class name. It also supplies the nullable
 * polymorphic serializer that the call uses for its response. The public no-argument constructor
 * builds the call, and init adds it to bindableChildren.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class HyperlinkHighlightingModel private constructor(
    private val _getElementRange: RdCall<HyperlinkHighlightingArgs, HyperlinkHighlightingResultBase?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Polymorphic and nullable, so a reply can be null or an instance of a subclass registered
         * below.
         */
        private val __HyperlinkHighlightingResultBaseNullableSerializer = AbstractPolymorphic(HyperlinkHighlightingResultBase).nullable
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // Only this line asserts that the companion's class loader is non-null, and the later
            // lines reuse the same value. Each id must match the id declared by that class's
            // companion, and each string must be the class's full name, so renaming or moving a
            // class means updating it here.
            serializers.register(LazyCompanionMarshaller(RdId(17418344994643904L), classLoader!!, "com.jetbrains.rd.ide.model.BrowseMode"))
            serializers.register(LazyCompanionMarshaller(RdId(879037930917115998L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkHighlightingArgs"))
            serializers.register(LazyCompanionMarshaller(RdId(-3696164666805102859L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkHighlightingDumpModeResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-3794775778815847586L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkHighlightingResult"))
            serializers.register(LazyCompanionMarshaller(RdId(3713920086485277498L), classLoader, "com.jetbrains.rd.ide.model.HyperlinkHighlightingResultBase_Unknown"))
        }
        
        
        
        
        const val serializationHash = -3688160201964870060L
        
    }
    override val serializersOwner: ISerializersOwner get() = HyperlinkHighlightingModel
    override val serializationHash: Long get() = HyperlinkHighlightingModel.serializationHash
    
    //fields
    val getElementRange: RdCall<HyperlinkHighlightingArgs, HyperlinkHighlightingResultBase?> get() = _getElementRange
    //initializer
    init {
        // Adds the call as a named child, which ties it into the extension's binding under the
        // name getElementRange.
        bindableChildren.add("getElementRange" to _getElementRange)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall(HyperlinkHighlightingArgs, HyperlinkHighlightingModel.__HyperlinkHighlightingResultBaseNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HyperlinkHighlightingModel (")
        printer.indent {
            print("getElementRange = "); _getElementRange.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HyperlinkHighlightingModel   {
        // Passes a deep clone of the call to the private constructor instead of reusing
        // _getElementRange.
        return HyperlinkHighlightingModel(
            _getElementRange.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
