/*
 * Declares a protocol extension for sharing a file system view between two connected sides. It
 * holds a map from file ids to file properties, a signal that carries file snapshots, signals that
 * start and stop syncing files, and calls that find a file, fetch its icon or fetch its raw
 * content as bytes. The companion registers lazy marshallers for four payload types and prepares
 * wrapped serializers for nullable and list values. During construction the init blocks flag every
 * member async, give the map optimizeNested as well, and only then register all seven members as
 * bindable children by name.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class VfsModel private constructor(
    private val _files: RdMap<RdFileId, RdFileProperties>,
    private val _updates: RdSignal<RdFileSnapshot>,
    private val _findFile: RdCall<RdFindFileParams, RdFileSnapshot>,
    private val _startSyncing: RdSignal<RdFileId>,
    private val _stopSyncing: RdSignal<List<RdFileId>>,
    private val _getFileIcon: RdCall<RdFileIconParams, IconModel>,
    private val _getContent: RdCall<RdFileId, ByteArray>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // Each payload class is loaded by name through this class loader on first use. The !!
            // throws if the companion's class loader is null.
            serializers.register(LazyCompanionMarshaller(RdId(3669516206101531860L), classLoader!!, "com.jetbrains.codeWithMe.model.RdFileProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(3669318332988859136L), classLoader, "com.jetbrains.codeWithMe.model.RdFileIconParams"))
            serializers.register(LazyCompanionMarshaller(RdId(3719241366449055168L), classLoader, "com.jetbrains.codeWithMe.model.RdFindFileParams"))
            serializers.register(LazyCompanionMarshaller(RdId(-8135015500025214555L), classLoader, "com.jetbrains.codeWithMe.model.RdFileSnapshot"))
        }
        
        
        
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol) : VfsModel{
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.vfsModel or revise the extension scope instead", ReplaceWith("protocol.vfsModel"))
        
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): VfsModel {
            // Registers the IdeRoot serializers only; the model is returned unbound, and lifetime
            // is unused.
            IdeRoot.register(protocol.serializers)
            
            return VfsModel()
        }
        
        /**
         * Wraps the RdFileSnapshot serializer so that findFile results can encode an absent
         * snapshot, then casts it to the non-null type that the RdCall constructor takes. Code
         * that receives these results should handle null even though the declared type is
         * non-null.
         */
        @Suppress("UNCHECKED_CAST")
        private val __RdFileSnapshotNullableSerializer = RdFileSnapshot.nullable() as ISerializer<RdFileSnapshot>
        
        /**
         * Serializer for stopSyncing payloads: a list whose items go through the polymorphic
         * RdFileId serializer. startSyncing, by contrast, sends a single id.
         */
        @Suppress("UNCHECKED_CAST")
        private val __RdFileIdListSerializer = AbstractPolymorphic(RdFileId).list()
        
        /**
         * Applies the same nullable wrapping to getFileIcon results, built on the polymorphic
         * IconModel serializer, so a call may answer with no icon.
         */
        @Suppress("UNCHECKED_CAST")
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable() as ISerializer<IconModel>
        
        const val serializationHash = -4418045887566611365L
        
    }
    override val serializersOwner: ISerializersOwner get() = VfsModel
    /**
     * Returns the companion's constant, so every instance reports the same hash.
     */
    override val serializationHash: Long get() = VfsModel.serializationHash
    
    //fields
    
    val files: IMutableViewableMap<RdFileId, RdFileProperties> get() = _files
    
    /**
     * Typed as IAsyncSignal, which matches the async flag set on this signal in its init block.
     */
    val updates: IAsyncSignal<RdFileSnapshot> get() = _updates
    
    /**
     * Exposed as the concrete RdCall type rather than a narrower interface, so the request
     * argument and the nullable-capable response type are both visible to callers.
     */
    val findFile: RdCall<RdFindFileParams, RdFileSnapshot> get() = _findFile
    
    val startSyncing: IAsyncSignal<RdFileId> get() = _startSyncing
    
    /**
     * Carries a whole batch of ids in one message, where startSyncing carries a single id.
     */
    val stopSyncing: IAsyncSignal<List<RdFileId>> get() = _stopSyncing
    
    val getFileIcon: RdCall<RdFileIconParams, IconModel> get() = _getFileIcon
    
    /**
     * Returns the full file content as one ByteArray, written with the framework's byte array
     * marshaller.
     */
    val getContent: RdCall<RdFileId, ByteArray> get() = _getContent
    //initializer
    init {
        // The map is the only member that gets optimizeNested; each of the other six members gets
        // only the async flag, in its own init block.
        _files.optimizeNested = true
        _files.async = true
    }
    
    init {
        _updates.async = true
    }
    
    init {
        _findFile.async = true
    }
    
    init {
        _startSyncing.async = true
    }
    
    init {
        _stopSyncing.async = true
    }
    
    init {
        _getFileIcon.async = true
    }
    
    init {
        _getContent.async = true
    }
    
    init {
        // Registers each member under the given name as a child of this extension, so binding the
        // extension also binds all seven. These names must stay in step with the labels used in
        // print.
        bindableChildren.add("files" to _files)
        bindableChildren.add("updates" to _updates)
        bindableChildren.add("findFile" to _findFile)
        bindableChildren.add("startSyncing" to _startSyncing)
        bindableChildren.add("stopSyncing" to _stopSyncing)
        bindableChildren.add("getFileIcon" to _getFileIcon)
        bindableChildren.add("getContent" to _getContent)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<RdFileId, RdFileProperties>(AbstractPolymorphic(RdFileId), RdFileProperties),
        RdSignal<RdFileSnapshot>(RdFileSnapshot),
        RdCall<RdFindFileParams, RdFileSnapshot>(RdFindFileParams, __RdFileSnapshotNullableSerializer),
        RdSignal<RdFileId>(AbstractPolymorphic(RdFileId)),
        RdSignal<List<RdFileId>>(__RdFileIdListSerializer),
        RdCall<RdFileIconParams, IconModel>(RdFileIconParams, __IconModelNullableSerializer),
        RdCall<RdFileId, ByteArray>(AbstractPolymorphic(RdFileId), FrameworkMarshallers.ByteArray)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("VfsModel (")
        printer.indent {
            print("files = "); _files.print(printer); println()
            print("updates = "); _updates.print(printer); println()
            print("findFile = "); _findFile.print(printer); println()
            print("startSyncing = "); _startSyncing.print(printer); println()
            print("stopSyncing = "); _stopSyncing.print(printer); println()
            print("getFileIcon = "); _getFileIcon.print(printer); println()
            print("getContent = "); _getContent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): VfsModel  {
        // Creates a new VfsModel from clones of all seven members, passed in constructor order.
        // Because of that, the init blocks run again and reset the async and optimizeNested flags
        // and the child registrations on the clones.
        return VfsModel(
            _files.deepClonePolymorphic(),
            _updates.deepClonePolymorphic(),
            _findFile.deepClonePolymorphic(),
            _startSyncing.deepClonePolymorphic(),
            _stopSyncing.deepClonePolymorphic(),
            _getFileIcon.deepClonePolymorphic(),
            _getContent.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
