// Stand-in for the protocol library: message routing shared by the wires: by id, on a scheduler, held until the receiver is there.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property

abstract class WireBase(val scheduler: IScheduler) : IWire {
    override val connected = Property(false)
    private val lock = Any()
    private val receivers = HashMap<RdId, IRdWireable>()
    private val pending = HashMap<RdId, ArrayList<ByteArray>>()

    override fun advise(lifetime: Lifetime, entity: IRdWireable) {
        val id = entity.rdid
        require(!id.isNull) { "Can't advise an entity with the null id: $entity" }
        val queued = synchronized(lock) {
            receivers[id] = entity
            pending.remove(id)
        }
        lifetime.onTermination { synchronized(lock) { if (receivers[id] === entity) receivers.remove(id) } }
        queued?.forEach { bytes -> scheduler.invokeOrQueue { entity.onWireReceived(UnsafeBuffer(bytes)) } }
    }

    /** Hands a received message (its id and payload) to its receiver, or holds it until one advises. */
    protected fun dispatch(id: RdId, payload: ByteArray) {
        val receiver = synchronized(lock) {
            receivers[id] ?: run { pending.getOrPut(id) { ArrayList() }.add(payload); null }
        } ?: return
        scheduler.invokeOrQueue { receiver.onWireReceived(UnsafeBuffer(payload)) }
    }

    override fun send(id: RdId, writer: (AbstractBuffer) -> Unit) {
        val buffer = UnsafeBuffer()
        writer(buffer)
        sendBytes(id, buffer.getArray())
    }

    protected abstract fun sendBytes(id: RdId, payload: ByteArray)
}
