/*
 * Models a protocol node that carries a map of port suggestions keyed by Int and a signal with no
 * payload marking the end of a session. The companion marshaller writes the node's RdId, then the
 * map, then the signal, and read consumes them in that same order before restoring the id with
 * withId. The init block registers both reactive children, so binding this node also binds them.
 * Callers reach the private fields only through availablePorts, which stays mutable, and
 * sessionEnded, which is exposed through the ISignal interface.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

class SessionPortForwarding private constructor(
    private val _availablePorts: RdMap<Int, PortForwardingSuggestion>,
    private val _sessionEnded: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SessionPortForwarding> {
        override val _type: KClass<SessionPortForwarding> = SessionPortForwarding::class
        /**
         * Fixed RdId that identifies this type on the wire; the getter builds a new RdId from the
         * same constant on every access.
         */
        override val id: RdId get() = RdId(-3779394438996487103)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionPortForwarding  {
            // Fields must be read in exactly the order write emits them (id, map, signal), or each
            // later read would start at the wrong byte.
            val _id = RdId.read(buffer)
            // The map is rebuilt with the same key and value marshallers the secondary constructor
            // uses, so both sides encode entries the same way.
            val _availablePorts = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, PortForwardingSuggestion)
            val _sessionEnded = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId assigns the id read from the buffer to the new node, so it matches the node
            // on the other side.
            return SessionPortForwarding(_availablePorts, _sessionEnded).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionPortForwarding)  {
            // The node's own id is written first because read expects it before any child.
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._availablePorts)
            RdSignal.write(ctx, buffer, value._sessionEnded)
        }
        
        
    }
    //fields
    val availablePorts: IMutableViewableMap<Int, PortForwardingSuggestion> get() = _availablePorts
    val sessionEnded: ISignal<Unit> get() = _sessionEnded
    //initializer
    init {
        // The string names label the children for binding and printing; a child left out here
        // would not be bound along with its parent.
        bindableChildren.add("availablePorts" to _availablePorts)
        bindableChildren.add("sessionEnded" to _sessionEnded)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap(FrameworkMarshallers.Int, PortForwardingSuggestion),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SessionPortForwarding (")
        printer.indent {
            print("availablePorts = "); _availablePorts.print(printer); println()
            print("sessionEnded = "); _sessionEnded.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SessionPortForwarding   {
        // The clone gets deep copies of both children, but unlike read it makes no withId call, so
        // no id is copied over.
        return SessionPortForwarding(
            _availablePorts.deepClonePolymorphic(),
            _sessionEnded.deepClonePolymorphic()
        )
    }
}
