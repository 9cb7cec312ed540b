/*
 * Defines a protocol extension that holds a reactive map from integer keys to RdCefBrowser values.
 * The companion registers lazy marshallers for the CEF-related types and serves as the serializers
 * owner for every instance. The create call registers IdeRoot's serializers on the protocol first,
 * then builds a model whose map starts empty. The init block adds the map to bindableChildren, so
 * the map binds whenever the extension binds. Printing and deep cloning both work through that
 * single map.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class CefModel private constructor(
    private val _browsers: RdMap<Int, RdCefBrowser>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers 21 marshallers, each pairing a fixed RdId with a fully qualified class name.
         * The id is what appears on the wire, so changing an id or renaming a listed class stops
         * values of that type from being matched.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // companions are resolved by class name on first use
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(552674557936657356), classLoader, "com.jetbrains.rd.ide.model.RdCefHeader"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313832768782853840), classLoader, "com.jetbrains.rd.ide.model.RdCefRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(-3835327684796431936), classLoader, "com.jetbrains.rd.ide.model.RdCefResponse"))
            serializers.register(LazyCompanionMarshaller(RdId(17828211544884302), classLoader, "com.jetbrains.rd.ide.model.RdCefFrame"))
            serializers.register(LazyCompanionMarshaller(RdId(-4946733909866563497), classLoader, "com.jetbrains.rd.ide.model.RdCefOnLoadingStateChangeEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(8190057330745789212), classLoader, "com.jetbrains.rd.ide.model.RdCefOnLoadStartEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(-3734573790085313725), classLoader, "com.jetbrains.rd.ide.model.RdCefOnLoadEndEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(8189685935248135478), classLoader, "com.jetbrains.rd.ide.model.RdCefOnLoadErrorEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(6419095916375342643), classLoader, "com.jetbrains.rd.ide.model.RdCefOnBeforeBrowseEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(-1888315799936494943), classLoader, "com.jetbrains.rd.ide.model.RdCefLoadUrlCommand"))
            serializers.register(LazyCompanionMarshaller(RdId(2635126300925923667), classLoader, "com.jetbrains.rd.ide.model.RdCefReloadCommand"))
            serializers.register(LazyCompanionMarshaller(RdId(-8121687902328907384), classLoader, "com.jetbrains.rd.ide.model.RdCefExecuteJavaScriptCommand"))
            serializers.register(LazyCompanionMarshaller(RdId(17828211555136425), classLoader, "com.jetbrains.rd.ide.model.RdCefQuery"))
            serializers.register(LazyCompanionMarshaller(RdId(8998371684505592858), classLoader, "com.jetbrains.rd.ide.model.RdCefQuerySuccess"))
            serializers.register(LazyCompanionMarshaller(RdId(8998371672401286561), classLoader, "com.jetbrains.rd.ide.model.RdCefQueryFailure"))
            serializers.register(LazyCompanionMarshaller(RdId(-1297344349634491375), classLoader, "com.jetbrains.rd.ide.model.RdCefMessageRouter"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313832782612508215), classLoader, "com.jetbrains.rd.ide.model.RdCefBrowser"))
            serializers.register(LazyCompanionMarshaller(RdId(8099996187241563372), classLoader, "com.jetbrains.rd.ide.model.BeRdCefBrowser"))
            serializers.register(LazyCompanionMarshaller(RdId(-7178293535406092954), classLoader, "com.jetbrains.rd.ide.model.RdCefEvent_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(845942037417313495), classLoader, "com.jetbrains.rd.ide.model.RdCefCommand_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7787079632873032715), classLoader, "com.jetbrains.rd.ide.model.RdCefQueryResponse_Unknown"))
        }
        
        
        
        
        /**
         * The overriding instance property below returns this value, so every CefModel reports
         * this same hash.
         */
        const val serializationHash = -3568075459934359083L
        
        /**
         * Calls create under a different JVM name, so Java callers and Kotlin callers reach the
         * same factory.
         */
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): CefModel  {
            // The suppression is needed because create is itself deprecated and would otherwise
            // raise a warning here.
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.cefModel or revise the extension scope instead", ReplaceWith("protocol.cefModel"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): CefModel  {
            // Runs before the model is built, so the protocol's serializers already know the types
            // before the map can bind and send values.
            IdeRoot.register(protocol.serializers)
            
            // Calls the private no-argument constructor, so each new model starts with an empty
            // browsers map.
            return CefModel()
        }
        
        
    }
    /**
     * Points every instance back to the companion, which is where the registration above is looked
     * up.
     */
    override val serializersOwner: ISerializersOwner get() = CefModel
    override val serializationHash: Long get() = CefModel.serializationHash
    
    //fields
    val browsers: IMutableViewableMap<Int, RdCefBrowser> get() = _browsers
    //initializer
    init {
        // Registers the map under the key "browsers". Without this entry the map would not be
        // bound along with the extension and would never sync.
        bindableChildren.add("browsers" to _browsers)
    }
    
    /**
     * Keys are marshalled with FrameworkMarshallers.Int and values with the RdCefBrowser
     * companion.
     */
    private constructor(
    ) : this(
        RdMap<Int, RdCefBrowser>(FrameworkMarshallers.Int, RdCefBrowser)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CefModel (")
        printer.indent {
            // Produces "CefModel (", then an indented line of "browsers = " followed by the map's
            // own printout, then a closing ")".
            print("browsers = "); _browsers.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CefModel   {
        // Creates a new instance from a polymorphic deep copy of the map, so the clone and the
        // original share no map.
        return CefModel(
            _browsers.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
