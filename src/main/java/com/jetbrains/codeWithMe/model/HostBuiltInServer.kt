/*
 * Groups a host's built-in server port state into one bindable rd entity. It holds a nullable port
 * property, a no-argument call that returns HostBuiltInServerState, a signal that requests a port,
 * and a signal that reports port changes. The public getters return the property and signals
 * through narrower reactive interfaces, while the call stays exposed as RdCall. Serialization
 * writes the entity id and then each member in constructor order, and read rebuilds them in that
 * order and reattaches the id. The init block registers every member by name in bindableChildren,
 * so binding this object also binds its children.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

class HostBuiltInServer private constructor(
    private val _hostPort: RdProperty<Int?>,
    private val _getHostBuiltInServerState: RdCall<Unit, HostBuiltInServerState>,
    private val _setHostPort: RdSignal<Int>,
    private val _hostPortChanged: RdSignal<BuiltInServerPortChange>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<HostBuiltInServer> {
        override val _type: KClass<HostBuiltInServer> = HostBuiltInServer::class
        override val id: RdId get() = RdId(4084842532385028299)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HostBuiltInServer  {
            // The id comes first because write emits rdid before any member, and withId later
            // stamps it onto the rebuilt object.
            val _id = RdId.read(buffer)
            val _hostPort = RdProperty.read(ctx, buffer, __IntNullableSerializer)
            // FrameworkMarshallers.Void serializes the Unit request, so the call carries no
            // argument data.
            val _getHostBuiltInServerState = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, HostBuiltInServerState)
            val _setHostPort = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val _hostPortChanged = RdSignal.read(ctx, buffer, BuiltInServerPortChange)
            return HostBuiltInServer(_hostPort, _getHostBuiltInServerState, _setHostPort, _hostPortChanged).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HostBuiltInServer)  {
            // This order must stay identical to the reads in read: id, property, call, signal,
            // signal.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._hostPort)
            RdCall.write(ctx, buffer, value._getHostBuiltInServerState)
            RdSignal.write(ctx, buffer, value._setHostPort)
            RdSignal.write(ctx, buffer, value._hostPortChanged)
        }
        
        /**
         * Wrapping the Int marshaller with nullable lets hostPort hold null, which is the starting
         * value set by the no-argument constructor.
         */
        private val __IntNullableSerializer: ISerializer<Int?> = FrameworkMarshallers.Int.nullable()
        
    }
    //fields
    val hostPort: IProperty<Int?> get() = _hostPort
    /**
     * The concrete RdCall type is exposed here instead of a narrower interface, so callers get the
     * full call API.
     */
    val getHostBuiltInServerState: RdCall<Unit, HostBuiltInServerState> get() = _getHostBuiltInServerState
    val setHostPort: ISignal<Int> get() = _setHostPort
    val hostPortChanged: ISignal<BuiltInServerPortChange> get() = _hostPortChanged
    //initializer
    init {
        _hostPort.optimizeNested = true
    }
    
    init {
        // Each string becomes the child's name under this entity, so the four names must stay
        // distinct.
        bindableChildren.add("hostPort" to _hostPort)
        bindableChildren.add("getHostBuiltInServerState" to _getHostBuiltInServerState)
        bindableChildren.add("setHostPort" to _setHostPort)
        bindableChildren.add("hostPortChanged" to _hostPortChanged)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<Int?>(null, __IntNullableSerializer),
        RdCall<Unit, HostBuiltInServerState>(FrameworkMarshallers.Void, HostBuiltInServerState),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<BuiltInServerPortChange>(BuiltInServerPortChange)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HostBuiltInServer (")
        printer.indent {
            print("hostPort = "); _hostPort.print(printer); println()
            print("getHostBuiltInServerState = "); _getHostBuiltInServerState.print(printer); println()
            print("setHostPort = "); _setHostPort.print(printer); println()
            print("hostPortChanged = "); _hostPortChanged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HostBuiltInServer   {
        // Each member is deep-cloned separately, and the copy gets no id through this method
        // because withId is not called.
        return HostBuiltInServer(
            _hostPort.deepClonePolymorphic(),
            _getHostBuiltInServerState.deepClonePolymorphic(),
            _setHostPort.deepClonePolymorphic(),
            _hostPortChanged.deepClonePolymorphic()
        )
    }
}
