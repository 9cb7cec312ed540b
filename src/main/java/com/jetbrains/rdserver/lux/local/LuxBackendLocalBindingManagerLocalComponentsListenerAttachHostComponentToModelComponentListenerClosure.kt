/*
 * Keeps a model's bounds and visibility in step with a host component. Moves and resizes of the
 * component or of any ancestor recompute bounds through the shared listener. Showing changes
 * update visibility.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent

import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyBoundsListener
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure internal constructor(
  private val listener: LuxBackendLocalBindingManager.LocalComponentsListener,
  private val hostComponent: Component,
  private val model: LxLocalComponent
) : ComponentAdapter(),
    HierarchyBoundsListener,
    HierarchyListener {

  override fun componentResized(e: ComponentEvent?) {
    listener.updateBounds(hostComponent, model)
  }

  override fun componentMoved(e: ComponentEvent?) {
    listener.updateBounds(hostComponent, model)
  }

  override fun ancestorResized(e: HierarchyEvent?) {
    listener.updateBounds(hostComponent, model)
  }

  override fun ancestorMoved(e: HierarchyEvent?) {
    listener.updateBounds(hostComponent, model)
  }

  override fun hierarchyChanged(e: HierarchyEvent) {
    // Hierarchy events also report parent and displayability changes, but only a change in showing
    // state matters here; flags carrying just PARENT_CHANGED return early.
    if (!(e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L)) {
      return
    }

    model.visible.set(hostComponent.isShowing)
    // Bounds are recomputed only when the component becomes shown; hiding it leaves the last
    // bounds in the model.
    if (hostComponent.isShowing) {
      listener.updateBounds(hostComponent, model)
    }
  }
}
