/*
 * Resets settings to their defaults for a project or with no project. When this frontend process
 * is the controller, the reset is launched as a coroutine on the EDT; otherwise it runs at once on
 * the calling thread.
 */
package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ThinClientDefaultSettingsService(private val coroutineScope: CoroutineScope) : DefaultSettingsService {
  override fun restoreDefaultSettings(project: Project?) {
    if (FrontendProcessInfo.isController()) {
      // The reset is only launched here, so this method can return before settings are reset; the
      // project, possibly null, goes to the closure.
      coroutineScope.launch(Dispatchers.EDT, block = ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(project))
    } else {
      DefaultSettingsHelper.restoreDefaultSettings(project)
    }
  }
}
