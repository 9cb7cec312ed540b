/*
 * Writes the host component's bounds into the model: width and height are kept, and the location
 * is moved into window coordinates.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.platform.codeWithMe.lux.toLx

import java.awt.Component

import javax.swing.SwingUtilities

internal class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelUpdateBoundsClosure(
  private val hostComponent: Component,
  private val listener: LuxBackendLocalBindingManager.LocalComponentsListener,
  private val model: LxLocalComponent
) : () -> Unit {
  override fun invoke() {
    // Bounds are reported relative to the adapter's window
    val bounds = hostComponent.bounds
    // A component at (10, 5) inside a panel placed at (100, 40) in the window gets location (110,
    // 45).
    bounds.location = SwingUtilities.convertPoint(hostComponent, 0, 0, listener.adapter.window)
    model.bounds.set(bounds!!.toLx())
  }
}
