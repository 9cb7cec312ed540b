/*
 * Holds a single reactive map from document ids to TabsColorInfo values as an extension model, and
 * exposes it to callers through the mutable viewable map interface. The companion registers a
 * lazily loaded marshaller for TabsColorInfo under its fully qualified class name and supplies the
 * serialization hash that the extension reports. The init block adds the map as a bindable child
 * under its property name. Outside code builds the model through the internal no-argument
 * constructor, which creates the map with a polymorphic RdDocumentId key serializer.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("UNCHECKED_CAST")
class EditorTabsModel private constructor(
    private val _activeTabsColorInfo: RdMap<RdDocumentId, TabsColorInfo>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The string must name TabsColorInfo exactly, because the marshaller locates the class
            // by this name through this class loader rather than by a direct reference.
            serializers.register(LazyCompanionMarshaller(RdId(-2310477963523670144), classLoader, "com.jetbrains.codeWithMe.model.TabsColorInfo"))
        }
        
        
        /**
         * The same constant is returned by the instance-level serializationHash override below.
         */
        const val serializationHash = 718331124209907028L
        
    }
    override val serializersOwner: ISerializersOwner get() = EditorTabsModel
    override val serializationHash: Long get() = EditorTabsModel.serializationHash
    
    //fields
    val activeTabsColorInfo: IMutableViewableMap<RdDocumentId, TabsColorInfo> get() = _activeTabsColorInfo
    //initializer
    init {
        bindableChildren.add("activeTabsColorInfo" to _activeTabsColorInfo)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<RdDocumentId, TabsColorInfo>(AbstractPolymorphic(RdDocumentId), TabsColorInfo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditorTabsModel (")
        printer.indent {
            print("activeTabsColorInfo = "); _activeTabsColorInfo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditorTabsModel   {
        // The map goes through deepClonePolymorphic before being handed to the new instance, whose
        // init block then registers it as that instance's bindable child.
        return EditorTabsModel(
            _activeTabsColorInfo.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
