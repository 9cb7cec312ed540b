package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/**
 * Finds the components of a window shown through lux that the client shows with a component of its own (a "local"
 * component) laid over the window's pixels, and makes the model of that component.
 */
interface LuxBackendLocalBinder {
  enum class AcceptBehavior {
    /** The component is bound; its children are not looked at. */
    ACCEPT_SKIP_SUBTREE,
    /** The component is bound and its children are looked at as well. */
    ACCEPT,
    DO_NOT_ACCEPT
  }

  /** What [model] shows, laid over [hostComponent]'s place in the window. */
  class BindingInfo(val model: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /** The model of [component] for the client, living for [lifetime]; null when it can't be made. */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName("com.jetbrains.codeWithMe.luxBackendLocalBinder")
  }
}
