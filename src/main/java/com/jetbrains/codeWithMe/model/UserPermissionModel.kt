/*
 * Declares a protocol extension that holds user permission state shared between two connected
 * sides. It has four members: a map from string keys to integer access levels, a call that asks
 * for write access to a list of files, a call that asks for a change of permission level, and a
 * signal that reports a refused action. The companion registers marshallers for the two payload
 * types and builds instances. The init blocks first set flags on the map and then register all
 * four members as bindable children, and print and deepClone walk the members in that same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class UserPermissionModel private constructor(
    private val _accessLevels: RdMap<String, Int>,
    private val _requestWriting: RdCall<List<RdFileId>, Unit>,
    private val _requestPermissionsChange: RdCall<PermissionsLevelModel, Unit>,
    private val _notifyNotPermitted: RdSignal<NotPermittedNotification>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers a marshaller for PermissionsLevelModel and one for NotPermittedNotification,
         * each under a fixed id, and loads each class by name only when it is first needed.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The !! throws a NullPointerException if the companion's class loader is null, and
            // the next line relies on the smart cast that follows from it.
            serializers.register(LazyCompanionMarshaller(RdId(-3860706038376945834L), classLoader!!, "com.jetbrains.codeWithMe.model.PermissionsLevelModel"))
            serializers.register(LazyCompanionMarshaller(RdId(6653467926222474563L), classLoader, "com.jetbrains.codeWithMe.model.NotPermittedNotification"))
        }
        
        
        
        /**
         * This is a JVM-visible alias that forwards to create with the same arguments.
         */
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol) : UserPermissionModel{
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.userPermissionModel or revise the extension scope instead", ReplaceWith("protocol.userPermissionModel"))
        
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): UserPermissionModel {
            // Registers the IdeRoot serializers on the protocol and otherwise uses neither
            // lifetime nor protocol; the returned model is not bound here.
            IdeRoot.register(protocol.serializers)
            
            return UserPermissionModel()
        }
        
        /**
         * Serializer for the requestWriting argument: a list whose items each go through the
         * polymorphic RdFileId serializer, so subtypes of RdFileId can be carried.
         */
        @Suppress("UNCHECKED_CAST")
        private val __RdFileIdListSerializer = AbstractPolymorphic(RdFileId).list()
        
        const val serializationHash = 4699799664323012276L
        
    }
    override val serializersOwner: ISerializersOwner get() = UserPermissionModel
    /**
     * Returns the companion's constant, so every instance reports the same hash.
     */
    override val serializationHash: Long get() = UserPermissionModel.serializationHash
    
    //fields
    
    val accessLevels: IMutableViewableMap<String, Int> get() = _accessLevels
    
    val requestWriting: RdCall<List<RdFileId>, Unit> get() = _requestWriting
    
    val requestPermissionsChange: RdCall<PermissionsLevelModel, Unit> get() = _requestPermissionsChange
    
    val notifyNotPermitted: ISignal<NotPermittedNotification> get() = _notifyNotPermitted
    //initializer
    init {
        // These two rd flags are set on the map before anything is bound; the other three members
        // keep their default settings.
        _accessLevels.optimizeNested = true
        _accessLevels.async = true
    }
    
    init {
        // Registers each member as a child under the given name, so binding this extension also
        // binds them; these names must stay in step with the labels that print writes.
        bindableChildren.add("accessLevels" to _accessLevels)
        bindableChildren.add("requestWriting" to _requestWriting)
        bindableChildren.add("requestPermissionsChange" to _requestPermissionsChange)
        bindableChildren.add("notifyNotPermitted" to _notifyNotPermitted)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<String, Int>(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdCall<List<RdFileId>, Unit>(__RdFileIdListSerializer, FrameworkMarshallers.Void),
        RdCall<PermissionsLevelModel, Unit>(PermissionsLevelModel.marshaller, FrameworkMarshallers.Void),
        RdSignal<NotPermittedNotification>(NotPermittedNotification)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UserPermissionModel (")
        printer.indent {
            print("accessLevels = "); _accessLevels.print(printer); println()
            print("requestWriting = "); _requestWriting.print(printer); println()
            print("requestPermissionsChange = "); _requestPermissionsChange.print(printer); println()
            print("notifyNotPermitted = "); _notifyNotPermitted.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UserPermissionModel  {
        // Builds a new model through the primary constructor from clones of each member, so the
        // init blocks run again and reapply the flags and child registrations to the clones.
        return UserPermissionModel(
            _accessLevels.deepClonePolymorphic(),
            _requestWriting.deepClonePolymorphic(),
            _requestPermissionsChange.deepClonePolymorphic(),
            _notifyNotPermitted.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
