/*
 * Copies changes from a viewable set of strings into the settings model's disabled provider ids by
 * adding or removing the value that each event carries.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.jetbrains.rd.ide.model.CodeVisionSettingsModel
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IViewableSet

internal class BackendCodeVisionHostSettingsBindWithModelClosure2(private val settingsModel: CodeVisionSettingsModel) : (IViewableSet.Event<String>) -> (Unit) {
  override fun invoke(it: IViewableSet.Event<String>) {
    // Only add and remove events change the model, and any other event kind is ignored.
    when (it.kind) {
      AddRemove.Add -> settingsModel.disabledProviderIds.add(it.value)

      AddRemove.Remove -> settingsModel.disabledProviderIds.remove(it.value)

      else -> Unit
    }
  }
}
