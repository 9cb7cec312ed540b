package com.jetbrains.rdserver.settings

/** Flags the settings services of the backend share while they bind to their clients' models. */
internal object BackendLanguageAndRegionSettingsListener {
  @Volatile private var flowFlag = false
  @Volatile private var altFlowFlag = false

  fun isFlowFlagSet(): Boolean = flowFlag

  fun isAltFlowFlagSet(): Boolean = altFlowFlag

  fun updateFlowFlag(value: Boolean) {
    flowFlag = value
  }
}
