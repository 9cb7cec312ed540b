/*
 * Attaching a host component to its model seeds the model's visibility and bounds from the
 * component's current state. It then registers one listener object for component, ancestor-bounds
 * and hierarchy events.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent

import java.awt.Component

internal class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelClosure(
  private val model: LxLocalComponent,
  private val hostComponent: Component,
  private val componentListener: LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure,
  private val listener: LuxBackendLocalBindingManager.LocalComponentsListener
) : () -> Unit {
  override fun invoke() {
    // Seeding before registering keeps the model correct even if no event ever fires.
    model.visible.set(hostComponent.isShowing)
    listener.updateBounds(hostComponent, model)
    hostComponent.addComponentListener(componentListener)
    hostComponent.addHierarchyBoundsListener(componentListener)
    hostComponent.addHierarchyListener(componentListener)
  }
}
