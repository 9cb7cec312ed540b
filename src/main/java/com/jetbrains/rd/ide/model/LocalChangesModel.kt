/*
 * Defines a protocol extension that carries a reactive list of local changes windows and an
 * optional availability flag. The companion registers lazy marshallers for the four related model
 * types, so they are known before any of them is read or written. It also supplies the schema hash
 * that the extension reports. The no-argument constructor creates empty children, and the init
 * block then registers them so they bind together with the extension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class LocalChangesModel private constructor(
    private val _windows: RdList<LocalChangesWindowModel>,
    private val _isAvailable: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Each registration pairs an RdId with a class name. The class and its companion
         * marshaller are loaded through the class loader only when that id is first met, so a
         * wrong name fails at that point rather than here.
         */
        override fun registerSerializersCore(serializers: ISerializers) {
            // Marshallers are resolved lazily by class name through this class loader
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-6458960116940379184L), classLoader, "com.jetbrains.rd.ide.model.RdLocalChangesItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-6859871274139096608L), classLoader, "com.jetbrains.rd.ide.model.LocalChangesTreeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6846431526210483314L), classLoader, "com.jetbrains.rd.ide.model.LocalChangesWindowModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4117477972511844638L), classLoader, "com.jetbrains.rd.ide.model.LocalChangesTimestampModel"))
        }
        
        
        /**
         * Exposed as this extension's serializationHash through the override below.
         */
        const val serializationHash = -6371769820063770576L
        
    }
    override val serializersOwner: ISerializersOwner get() = LocalChangesModel
    override val serializationHash: Long get() = LocalChangesModel.serializationHash
    
    //fields
    val windows: IMutableViewableList<LocalChangesWindowModel> get() = _windows
    val isAvailable: IOptProperty<Boolean> get() = _isAvailable
    //initializer
    init {
        // Boolean values hold nothing bindable, so the property is told to skip nested handling of
        // them.
        _isAvailable.optimizeNested = true
        
        // Children left out of bindableChildren would not be bound with this extension, so their
        // changes would not be synchronized. The string names label each child in that list.
        bindableChildren.add("windows" to _windows)
        bindableChildren.add("isAvailable" to _isAvailable)
    }
    
    //secondary constructor
    constructor() : this(
        RdList<LocalChangesWindowModel>(LocalChangesWindowModel),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LocalChangesModel (")
        printer.indent {
            print("windows = "); _windows.print(printer); println()
            print("isAvailable = "); _isAvailable.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LocalChangesModel   {
        // The copy is built from deep clones of both children through the private constructor, so
        // it shares no reactive state with this instance.
        return LocalChangesModel(
            _windows.deepClonePolymorphic(),
            _isAvailable.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
