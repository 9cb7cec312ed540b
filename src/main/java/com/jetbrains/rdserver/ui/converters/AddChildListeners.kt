/*
 * Registers one listener on a container and another on each of its current children, as a function
 * object with no arguments that callers can run later.
 */
package com.jetbrains.rdserver.ui.converters

import java.awt.Container
import java.awt.event.ComponentListener
import java.awt.event.ContainerListener

internal class AddChildListeners(
        private val component: Container,
        private val containerListener: ContainerListener,
        private val childComponentListener: ComponentListener) : () -> Unit {

    override fun invoke() {
        component.addContainerListener(containerListener)
        // Children added after this call are not covered by this loop.
        for (child in component.components) {
            child.addComponentListener(childComponentListener)
        }
    }
}
