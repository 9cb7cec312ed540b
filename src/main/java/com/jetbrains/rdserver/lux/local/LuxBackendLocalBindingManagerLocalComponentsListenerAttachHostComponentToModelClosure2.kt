/*
 * Detaching removes the one listener object from all three listener lists it was added to, so the
 * host component stops driving the model.
 */
package com.jetbrains.rdserver.lux.local

import java.awt.Component

internal class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelClosure2(
  private val hostComponent: Component,
  private val componentListener: LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure
) : () -> Unit {
  override fun invoke() {
    hostComponent.removeHierarchyBoundsListener(componentListener)
    hostComponent.removeComponentListener(componentListener)
    hostComponent.removeHierarchyListener(componentListener)
  }
}
