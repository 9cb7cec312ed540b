/*
 * Defines a bindable, serializable model of a forwarded port: fixed descriptive fields plus two
 * reactive children, an optional port state and a list of connections. The companion marshaller
 * writes and reads the fields in one fixed order, starting with the rd id, so read must mirror
 * write exactly. The private constructor accepts prebuilt reactive children for deserialization
 * and cloning, while the public one creates empty ones. Both children are registered in init so
 * that binding the port also binds them.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdForwardedPort private constructor(
    val portId: RdPortId,
    val type: RdPortType,
    val directionType: RdPortDirectionType,
    val portNumber: Int,
    val portStrategy: PortStrategy,
    val labels: Array<String>,
    val desiredSocketAddress: RdSocketAddress?,
    private val _rdPortState: RdOptionalProperty<RdPortState>,
    private val _connections: RdList<RdConnection>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdForwardedPort> {
        override val _type: KClass<RdForwardedPort> = RdForwardedPort::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(6226793128309280544)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdForwardedPort {
            // The id is read first but applied only after construction through withId, matching
            // write, which emits rdid before any field.
            val _id = RdId.read(buffer)
            val portId = RdPortId.read(ctx, buffer)
            val type = buffer.readEnum<RdPortType>()
            val directionType = buffer.readEnum<RdPortDirectionType>()
            val portNumber = buffer.readInt()
            val portStrategy = buffer.readEnum<PortStrategy>()
            val labels = buffer.readArray { buffer.readString() } 
            // readNullable consumes a presence marker before the address, mirroring writeNullable
            // in write, so a null address still keeps the following fields aligned.
            val desiredSocketAddress = buffer.readNullable { RdSocketAddress.read(ctx, buffer) } 
            // The companion objects RdPortState and RdConnection act as element marshallers for
            // the reactive children, as they also do in the public constructor.
            val _rdPortState = RdOptionalProperty.read(ctx, buffer, RdPortState)
            val _connections = RdList.read(ctx, buffer, RdConnection)
            return RdForwardedPort(portId, type, directionType, portNumber, portStrategy, labels, desiredSocketAddress, _rdPortState, _connections).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdForwardedPort)  {
            // Each step here must match the corresponding step in read in position and type;
            // reordering one side alone would make every later field decode from the wrong bytes.
            value.rdid.write(buffer)
            RdPortId.write(ctx, buffer, value.portId)
            buffer.writeEnum(value.type)
            buffer.writeEnum(value.directionType)
            buffer.writeInt(value.portNumber)
            buffer.writeEnum(value.portStrategy)
            buffer.writeArray(value.labels) { buffer.writeString(it) }
            buffer.writeNullable(value.desiredSocketAddress) { RdSocketAddress.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._rdPortState)
            RdList.write(ctx, buffer, value._connections)
        }
        
        
    }
    //fields
    val rdPortState: IOptProperty<RdPortState> get() = _rdPortState
    /**
     * Callers can mutate the list through this interface while the concrete RdList field stays
     * private.
     */
    val connections: IMutableViewableList<RdConnection> get() = _connections
    //initializer
    init {
        // This is set in the first init block, so it is already in place before the child is
        // registered or bound.
        _rdPortState.optimizeNested = true
    }
    
    init {
        // The string in each pair names the child inside this object; RdBindableBase walks
        // bindableChildren when this port is bound.
        bindableChildren.add("rdPortState" to _rdPortState)
        bindableChildren.add("connections" to _connections)
    }
    
    //secondary constructor
    constructor(
        portId: RdPortId,
        type: RdPortType,
        directionType: RdPortDirectionType,
        portNumber: Int,
        portStrategy: PortStrategy,
        labels: Array<String>,
        desiredSocketAddress: RdSocketAddress?,
    ) : this(
        portId,
        type,
        directionType,
        portNumber,
        portStrategy,
        labels,
        desiredSocketAddress,
        RdOptionalProperty<RdPortState>(RdPortState),
        RdList<RdConnection>(RdConnection)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdForwardedPort (")
        printer.indent {
            // Inside the indent block each field prints as its own "name = value" line, so nested
            // values nest one level deeper.
            print("portId = "); portId.print(printer); println()
            print("type = "); type.print(printer); println()
            print("directionType = "); directionType.print(printer); println()
            print("portNumber = "); portNumber.print(printer); println()
            print("portStrategy = "); portStrategy.print(printer); println()
            print("labels = "); labels.print(printer); println()
            print("desiredSocketAddress = "); desiredSocketAddress.print(printer); println()
            print("rdPortState = "); _rdPortState.print(printer); println()
            print("connections = "); _connections.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdForwardedPort   {
        // Only the two reactive children are deep-cloned. The other values, including the same
        // labels array instance, are passed straight through. No id is assigned to the clone here.
        return RdForwardedPort(
            portId,
            type,
            directionType,
            portNumber,
            portStrategy,
            labels,
            desiredSocketAddress,
            _rdPortState.deepClonePolymorphic(),
            _connections.deepClonePolymorphic()
        )
    }
}
