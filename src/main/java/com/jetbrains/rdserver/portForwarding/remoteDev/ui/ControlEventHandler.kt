package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedPortUiData

/**
 * Updates the port, unsaved changes and input error flags of the tab state when the forwarded port list changes.
 */
internal class ControlEventHandler(
    private val errorsLifetime: SequentialLifetimes,
    private val state: PortForwardingTabState,
    private val lifetime: Lifetime
) : (IViewableList.Event<ForwardedPortUiData>) -> Unit {

    override fun invoke(
        it: IViewableList.Event<ForwardedPortUiData>
    ) {
        // Terminates the previous error tracking lifetime and starts a new one
        val errorLifetime = errorsLifetime.next()
        // If we have at least one port
        state.hasPorts.value = state.allForwardedPorts.isNotEmpty()
        // Unsaved changes exist while any port is still pending
        state.hasUnsavedChanges.set(state
            .allForwardedPorts
            .any { it.statusProperty.status.value is PortForwardingStatus.Pending })
        // Combine the per-port error flags into the input error state
        val res = with(PortForwardingTabUtils) {
            state.allForwardedPorts
                .map { i -> i.hasError }
                .fold(lifetime, true) {
                    a, b -> a && !b
                }
        }
        res.flowInto(errorLifetime, state.hasNoInputErrors)
    }
}
