/*
 * Defines a protocol extension that carries no fields of its own. Its companion registers lazy
 * marshallers for three model classes, each by a fixed RdId, a class name and a class loader.
 * create registers the IdeRoot serializers on the protocol before building the instance, and
 * internalCreateModel only forwards to create. The print and deepClone methods reflect the empty
 * state.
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

class InlineCompletionModel private constructor(
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Each entry pairs an RdId with a fully qualified class name. The id used for
         * InlineCompletionTextBlock is the same value that class's companion reports as its id.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-1126389106302271705L), classLoader, "com.jetbrains.rd.ide.model.CompletionSuffixInlayHighlighterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-602544994432327960L), classLoader, "com.jetbrains.rd.ide.model.InlineCompletionEventsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-9099216831068232008L), classLoader, "com.jetbrains.rd.ide.model.InlineCompletionTextBlock"))
        }
        
        
        /**
         * Exposed to instances through the serializationHash property below.
         */
        const val serializationHash = -1656049829668520551L
        
        /**
         * Create an instance of extension InlineCompletionModel
         */
        @JvmStatic
        @Deprecated(message = "Use protocol.inlineCompletionModel or revise the extension scope instead", replaceWith = ReplaceWith("protocol.inlineCompletionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol, ): InlineCompletionModel  {
            // Registration runs before the instance is built, so the IdeRoot serializers are
            // already on the protocol when the model is returned.
            IdeRoot.register(protocol.serializers)
            
            return InlineCompletionModel()
        }
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated(message = "Use create instead", replaceWith = ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol, ): InlineCompletionModel  {
            return create(lifetime, protocol)
        }
    }
    /**
     * Both properties point back to the companion, so every instance shares one serializer owner
     * and one hash.
     */
    override val serializersOwner: ISerializersOwner get() = InlineCompletionModel
    override val serializationHash: Long get() = InlineCompletionModel.serializationHash
    
    /**
     * Prints only the name and empty parentheses, since the model has no fields.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlineCompletionModel (")
        printer.print(")")
    }
    /**
     * With no state to copy, a clone is just a fresh instance.
     */
    override fun deepClone(): InlineCompletionModel   {
        return InlineCompletionModel(
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
