/*
 * Defines an rd protocol extension that has no members of its own and mainly registers marshallers
 * for RdFileType and RdLanguage. The companion registers those marshallers by class name, and
 * create registers the IdeRoot serializers before building the instance. The serializationHash
 * constant is exposed through the instance property so the framework can compare it across both
 * ends.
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

class Languages  private constructor(

) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The marshaller is given a class name and loader instead of a direct class reference;
            // the !! throws if the loader is null, and the line below then relies on the smart
            // cast from that check.
            serializers.register(LazyCompanionMarshaller(RdId(17828297832274843), classLoader!!, "com.jetbrains.rd.ide.model.RdFileType", null))
            serializers.register(LazyCompanionMarshaller(RdId(17828455867995165), classLoader, "com.jetbrains.rd.ide.model.RdLanguage", null))
            
        }
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): Languages  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        
        @Deprecated("Use protocol.languages or revise the extension scope instead", ReplaceWith("protocol.languages"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): Languages  {
            // IdeRoot serializers are registered on the protocol before the instance is returned.
            IdeRoot.register(protocol.serializers)
            
            return Languages()
        }
        
        
        /**
         * Identifies this model's serialization schema; the serializationHash property below
         * returns it.
         */
        const val serializationHash = -2399917291206651838L
        
    }
    override val serializersOwner: ISerializersOwner get() = Languages
    override val serializationHash: Long get() = Languages.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Languages (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): Languages   {
        // With no state to copy, a deep clone is just a new instance.
        return Languages(
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
