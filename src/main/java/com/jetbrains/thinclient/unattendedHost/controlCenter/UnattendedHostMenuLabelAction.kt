package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

/**
 * The host label of the main toolbar. Its presentation carries the status shown beside the host name
 * under [STATUS_KEY].
 */
abstract class UnattendedHostMenuLabelAction : AnAction() {
  companion object {
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.STATUS_KEY")
  }
}
