package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/** Binds the local components of a window when the window is bound to a client. */
object LuxBackendLocalBindingManager {
  /** Finds the window's components that registered binders accept and shows them to the client as local components. */
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    if (binders.isEmpty()) return
    LocalComponentsListener(lifetime, adapter, binders).bindAll(adapter.window)
  }

  /** Keeps the local components of one bound window: their models and where their host components are. */
  class LocalComponentsListener internal constructor(
    private val lifetime: Lifetime,
    val adapter: LuxComponentAdapter,
    private val binders: List<LuxBackendLocalBinder>
  ) {
    internal fun bindAll(component: Component) {
      if (component is JComponent) {
        for (binder in binders) {
          when (binder.accept(component, adapter)) {
            LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE -> {
              bind(binder, component)
              return
            }
            LuxBackendLocalBinder.AcceptBehavior.ACCEPT -> {
              bind(binder, component)
              break
            }
            LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT -> {}
          }
        }
      }
      if (component is Container) {
        for (child in component.components) bindAll(child)
      }
    }

    private fun bind(binder: LuxBackendLocalBinder, component: JComponent) {
      val componentLifetime = lifetime.createNested()
      val info = binder.bind(componentLifetime, component, adapter)
      if (info == null) {
        componentLifetime.terminate()
        return
      }
      adapter.addLocalComponent(componentLifetime, info.model)
      attachHostComponentToModel(componentLifetime, info.hostComponent, info.model)
    }

    /** Keeps [model]'s bounds and visibility those of [hostComponent] for as long as [componentLifetime] lives. */
    private fun attachHostComponentToModel(componentLifetime: Lifetime, hostComponent: Component, model: LxLocalComponent) {
      val componentListener = LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure(this, hostComponent, model)
      componentLifetime.bracketIfAlive(
        LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelClosure(model, hostComponent, componentListener, this),
        LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelClosure2(hostComponent, componentListener))
    }

    /** Sends [hostComponent]'s bounds in the window to [model], once the window's layout is done. */
    fun updateBounds(hostComponent: Component, model: LxLocalComponent) {
      adapter.runOrQueueAfterLayout(LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelUpdateBoundsClosure(hostComponent, this, model))
    }
  }
}
