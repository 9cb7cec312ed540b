/*
 * Defines a protocol extension that holds one reactive map from file transmission requests to
 * sessions. Its companion registers the marshallers for the request, chunk and session types.
 * create registers IdeRoot's serializers on the protocol and then builds a model with an empty map
 * through the private no-argument constructor. The map is a bindable child, so it is bound
 * together with the model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmStatic

class FileTransmissionModel private constructor(
    private val _sessions: RdMap<FileTransmissionRequest, FileTransmissionSession>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each RdId here must equal the id in the named class's companion marshaller. The request
         * and session ids match the ones shown in their companions.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // marshallers resolve their companion lazily by class name
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(5799039540721916764L), classLoader, "com.jetbrains.rd.ide.model.FileTransmissionRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(7607398223430261370L), classLoader, "com.jetbrains.rd.ide.model.FileTransmissionChunk"))
            serializers.register(LazyCompanionMarshaller(RdId(5799039541611211619L), classLoader, "com.jetbrains.rd.ide.model.FileTransmissionSession"))
        }
        
        @Suppress("DEPRECATION")
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): FileTransmissionModel  {
            // Only forwards to create, whose own deprecation warning is silenced by the
            // suppression above.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.fileTransmissionModel or revise the extension scope instead", ReplaceWith("protocol.fileTransmissionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): FileTransmissionModel  {
            IdeRoot.register(protocol.serializers)
            
            // Each call returns a fresh model with an empty sessions map.
            return FileTransmissionModel()
        }
        
        
        const val serializationHash = -1152854993999697512L
        
    }
    override val serializersOwner: ISerializersOwner get() = FileTransmissionModel
    override val serializationHash: Long get() = FileTransmissionModel.serializationHash
    
    //fields
    val sessions: IMutableViewableMap<FileTransmissionRequest, FileTransmissionSession> get() = _sessions
    //initializer
    init {
        // Async lets the map be changed outside the protocol's scheduler thread.
        _sessions.async = true
    }
    
    init {
        // Without this entry the map would not be bound along with the model, and "sessions" is
        // the name it has among the model's children.
        bindableChildren.add("sessions" to _sessions)
    }
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<FileTransmissionRequest, FileTransmissionSession>(FileTransmissionRequest, FileTransmissionSession)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileTransmissionModel (")
        printer.indent {
            // The output reads "FileTransmissionModel (", then an indented "sessions = " line with
            // the map's own print, then ")".
            print("sessions = "); _sessions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileTransmissionModel   {
        // The clone gets its own copy of the map through the private constructor, so the init
        // blocks mark that copy async and register it again.
        return FileTransmissionModel(
            _sessions.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
