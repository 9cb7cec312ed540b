// Stand-in for the IDE platform: the restoring of default settings itself.
package com.intellij.configurationStore.defaults

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

object DefaultSettingsHelper {
  /** The stand-in keeps settings in memory only, so there is nothing stored to put back; it says so in the log. */
  @JvmStatic
  fun restoreDefaultSettings(project: Project?) {
    Logger.getInstance(DefaultSettingsHelper::class.java).info("Restoring default settings" + (project?.let { " of ${it.name}" } ?: ""))
  }
}
