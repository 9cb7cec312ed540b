package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager

/** Ends the program once the command is done. */
internal object UnattendedRegisterBackendLocationStarterStartClosure2x1 : () -> Unit {
  override fun invoke() {
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
