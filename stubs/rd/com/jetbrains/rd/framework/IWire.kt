// Stand-in for the protocol library: the channel that carries messages between two protocol ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

interface IWire {
    /** True while the other end is reachable. */
    val connected: IPropertyView<Boolean>
    /** Sends what [writer] writes to the entity with [id] on the other end. */
    fun send(id: RdId, writer: (AbstractBuffer) -> Unit)
    /** Delivers messages for [entity]'s id to it until [lifetime] ends. */
    fun advise(lifetime: Lifetime, entity: IRdWireable)
}
