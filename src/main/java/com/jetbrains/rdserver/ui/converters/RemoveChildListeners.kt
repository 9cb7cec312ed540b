/*
 * Unregisters a container listener and a per-child component listener, as a function object with
 * no arguments that callers can run later.
 */
package com.jetbrains.rdserver.ui.converters

import java.awt.Container
import java.awt.event.ComponentListener
import java.awt.event.ContainerListener

internal class RemoveChildListeners(
        private val component: Container,
        private val containerListener: ContainerListener,
        private val childComponentListener: ComponentListener) : () -> Unit {

    override fun invoke() {
        component.removeContainerListener(containerListener)
        // Only current children are visited, so a child removed from the container earlier keeps
        // any listener it had.
        for (child in component.components) {
            child.removeComponentListener(childComponentListener)
        }
    }
}
