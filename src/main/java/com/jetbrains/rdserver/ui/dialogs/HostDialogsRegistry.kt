package com.jetbrains.rdserver.ui.dialogs

import com.intellij.openapi.diagnostic.Logger

/** Keeps track of the dialogs the host shows to clients; holds the log they write to. */
internal object HostDialogsRegistry {
  val LOG: Logger = Logger.getInstance(HostDialogsRegistry::class.java)
}
