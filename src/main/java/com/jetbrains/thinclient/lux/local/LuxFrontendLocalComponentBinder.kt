package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import javax.swing.JComponent

/**
 * Makes a client-side Swing component for a "local component" of a lux panel: a part of the host's UI that
 * the client shows with its own component instead of the host's painting.
 */
interface LuxFrontendLocalComponentBinder {
  /** Whether this binder makes components for [model]. */
  fun accept(model: LxLocalComponent): Boolean

  /** The Swing component for [model] inside [panel], alive for [lifetime]. */
  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): JComponent

  companion object {
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> =
      ExtensionPointName.create("com.jetbrains.thinclient.luxFrontendLocalComponentBinder")
  }
}
