package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/** On the controlling frontend, restores the default settings from the UI thread it is started on. */
internal class ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(private val project: Project?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    DefaultSettingsHelper.restoreDefaultSettings(project)
  }
}
