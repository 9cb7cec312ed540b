/*
 * Defines a protocol extension with no properties of its own; its job is to register one type's
 * marshaller. registerSerializersCore adds a LazyCompanionMarshaller keyed by a fixed id and a
 * class name, using the class loader of this companion. create registers the root model's
 * serializers with the protocol, then returns an empty instance. The companion and the instance
 * report the same serialization hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class RdStickyLinesModel private constructor(
    
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The `!!` throws if the companion's class loader is null; the named class is loaded
            // through it only when the marshaller is needed.
            serializers.register(LazyCompanionMarshaller(RdId(-7889660416493805224L), this::class.java.classLoader!!, "com.jetbrains.rd.ide.model.StickyLineHighlighterModel", null))
        }
        
        
        
        
        /**
         * The instance getter below repeats this literal; the two must stay equal.
         */
        const val serializationHash = -2978304474891535241L
        @kotlin.Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic @JvmName("internalCreateModel")
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): RdStickyLinesModel  {
            // Only forwards to create, which in turn never uses lifetime.
            return create(lifetime, protocol)
        }
        
        @kotlin.Deprecated("Use protocol.rdStickyLinesModel or revise the extension scope instead", ReplaceWith("protocol.rdStickyLinesModel"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): RdStickyLinesModel  {
            // Serializers are registered with the protocol before the instance exists.
            IdeRoot.register(protocol.serializers)
            return RdStickyLinesModel()
        }
        
        
    }
    override val serializersOwner: ISerializersOwner get() = RdStickyLinesModel
    override val serializationHash: Long get() = -2978304474891535241L
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdStickyLinesModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdStickyLinesModel   {
        // The class has no state, so a fresh instance is a full copy.
        return RdStickyLinesModel()
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
