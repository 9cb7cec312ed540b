package com.jetbrains.rdserver.options

/** Shows the host's settings to a client; the root pane of a window opened for that carries [SETTINGS_HOST_WINDOW_KEY] = true. */
class BackendRemoteSettingsHost {
  companion object {
    /** Client property of the root pane of a settings window shown to a client. */
    const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
  }
}
