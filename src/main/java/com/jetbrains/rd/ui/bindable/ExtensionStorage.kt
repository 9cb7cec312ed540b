/*
 * Keeps per-session callbacks that customize a BeControl model and its Swing component, keyed
 * either by a component instance or by a string id. Registering stores the callback and runs it at
 * once if ConverterStorage already holds a model for that key. When the registration lifetime
 * ends, the callback is removed, and the key is dropped once its list is empty. The apply methods
 * replay every callback stored under a key, in registration order.
 */
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

class ExtensionStorage(private val clientAppSession: ClientAppSession) {
    private val myConverterExtensions: MutableMap<JComponent, MutableList<(BeControl, JComponent) -> Unit>> = mutableMapOf()
    private val myViewExtensions: MutableMap<String, MutableList<(BeControl, JComponent) -> Unit>> = mutableMapOf()

    companion object {
        fun getInstance(session: ClientAppSession): ExtensionStorage {
            // The cast throws ClassCastException for a session that is not a ClientSession, and a
            // missing service becomes an IllegalStateException.
            return (session as ClientSession).getService(ExtensionStorage::class.java)
                ?: throw IllegalStateException("Can't find service for $session")
        }
    }

    fun registerConverterExtension(lifetime: Lifetime, targetComponent: JComponent?, extension: (BeControl, JComponent) -> Unit) {
        // A null target registers nothing and does not hook the lifetime.
        if (targetComponent == null) return

        var registeredExtensions = myConverterExtensions.getOrPut(targetComponent) { mutableListOf() }
        registeredExtensions.add(extension)

        // Apply right away if the component already has a model
        val beControl = ConverterStorage.getInstance(clientAppSession).tryGetModelByComponent(targetComponent)
        if (beControl != null) {
            extension(beControl, targetComponent)
        }

        lifetime.onTermination {
            // This removes only one occurrence, so a lambda registered twice for the same
            // component stays until both lifetimes end.
            registeredExtensions.remove(extension)

            if (registeredExtensions.isEmpty()) {
                myConverterExtensions.remove(targetComponent)
            }
        }
    }

    fun registerViewExtension(lifetime: Lifetime, targetId: String, extension: (BeControl, Component) -> Unit) {
        var registeredExtensions = myViewExtensions.getOrPut(targetId) { mutableListOf() }

        // The pair holds the model first and the component second; a null result means nothing is
        // run now, but the callback is still kept for later apply calls.
        val beControl = ConverterStorage.getInstance(clientAppSession).tryGetDataByDataId(targetId)
        if (beControl != null) {
            extension(beControl.first, beControl.second)
        }

        registeredExtensions.add(extension)

        lifetime.onTermination {
            registeredExtensions.remove(extension)

            if (registeredExtensions.isEmpty()) {
                myViewExtensions.remove(targetId)
            }
        }
    }

    fun applyConverterExtensions(component: Component, model: BeControl) {
        // Components that are not JComponent, or have no entry, run no callbacks; the empty
        // default avoids creating map entries.
        if (component is JComponent) {
            for (extension in myConverterExtensions.getOrDefault(component, ArrayList())) {
                extension(model, component)
            }
        }
    }

    fun applyViewExtensions(id: String, model: BeControl, component: JComponent) {
        for (extension in myViewExtensions.getOrDefault(id, ArrayList())) {
            extension(model, component)
        }
    }
}
