/*
 * Protocol extension with no fields of its own. Its companion registers a marshaller for
 * MarkdownTableGridComponentModel by a fixed RdId and class name, and supplies a serialization
 * hash. create registers IdeRoot's serializers on the protocol and then returns a new empty
 * instance. The internal createModel only forwards to create. print and deepClone have no state to
 * handle.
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

class MarkdownModel private constructor(
    
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(1915663452904619262), classLoader, "com.jetbrains.rd.ide.model.MarkdownTableGridComponentModel"))
        }
        
        
        const val serializationHash = 138297962648706143L
        
        
        /**
         * Exposed to JVM callers as internalCreateModel; it only forwards to create with the same
         * arguments.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): MarkdownModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.markdownModel or revise the extension scope instead", ReplaceWith("protocol.markdownModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): MarkdownModel  {
            // Runs on every call to create; since the returned instance holds no state, this
            // registration is the call's only effect on the protocol.
            IdeRoot.register(protocol.serializers)
            
            return MarkdownModel()
        }
        
        
    }
    override val serializersOwner: ISerializersOwner get() = MarkdownModel
    override val serializationHash: Long get() = MarkdownModel.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MarkdownModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkdownModel   {
        // With no fields, a clone is just a new empty instance.
        return MarkdownModel(
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
