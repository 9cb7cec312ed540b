/*
 * Toggles the start-history pin of the run configuration whose unique ID matches, packaged as a
 * no-argument function object.
 */
package com.jetbrains.rdserver.execution.configurations

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.ui.RunConfigurationStartHistory

internal class RunConfigurationPinToggle(
  private val host: BackendRunConfigurationsHost,
  private val uniqueId: String,
) : () -> Unit {

  private fun togglePin() {
    // Settings are looked up on every call, so a removed or unknown ID does nothing.
    RunManager.getInstance(host.session.project).allSettings.find { it.uniqueID == uniqueId }?.let { settings: RunnerAndConfigurationSettings ->
        RunConfigurationStartHistory.getInstance(host.session.project).togglePin(settings)
      }
  }

  override fun invoke() {
    togglePin()
  }
}
