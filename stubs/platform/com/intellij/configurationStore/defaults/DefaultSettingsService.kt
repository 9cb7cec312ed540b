// Stand-in for the IDE platform: puts the settings back to their defaults.
package com.intellij.configurationStore.defaults

import com.intellij.openapi.project.Project

interface DefaultSettingsService {
  /** Restores the application's settings, and [project]'s when given, to their defaults. */
  fun restoreDefaultSettings(project: Project?)
}
