package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The components made for models that carry a data id, kept per client session while they live, so that other code
 * can find the component of a model (by its data id) and the model of a component.
 */
class ConverterStorage(private val clientAppSession: ClientAppSession) {
  private val byDataId = ConcurrentHashMap<String, Pair<BeControl, JComponent>>()
  private val byComponent = ConcurrentHashMap<JComponent, BeControl>()

  companion object {
    fun getInstance(session: ClientAppSession): ConverterStorage =
      (session as ClientSession).getService(ConverterStorage::class.java)
      ?: throw IllegalStateException("Can't find service for $session")
  }

  /** Keeps [component] for [viewModel] while [lifetime] lives, when the model has a data id. */
  fun tryToStoreComponentWithExistingId(component: JComponent, viewModel: BeControl, lifetime: Lifetime) {
    val dataId = viewModel.dataId.valueOrNull?.toString() ?: return
    val entry = viewModel to component
    byDataId[dataId] = entry
    byComponent[component] = viewModel
    ExtensionStorage.getInstance(clientAppSession).applyConverterExtensions(component, viewModel)
    lifetime.onTermination {
      byDataId.remove(dataId, entry)
      byComponent.remove(component, viewModel)
    }
  }

  fun tryGetDataByDataId(dataId: String): Pair<BeControl, JComponent>? = byDataId[dataId]

  fun tryGetComponentByDataId(dataId: String): JComponent? = byDataId[dataId]?.second

  fun tryGetModelByComponent(component: JComponent): BeControl? = byComponent[component]
}
