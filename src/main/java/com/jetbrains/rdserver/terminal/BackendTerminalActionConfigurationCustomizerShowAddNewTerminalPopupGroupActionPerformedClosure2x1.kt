package com.jetbrains.rdserver.terminal

import com.intellij.terminal.TerminalTitle
import com.jetbrains.rdserver.CodeWithMePluginBundle

/** Names a terminal opened to be shared as the local shared one. */
internal object BackendTerminalActionConfigurationCustomizerShowAddNewTerminalPopupGroupActionPerformedClosure2x1 : (TerminalTitle.State) -> Unit {
  override fun invoke(state: TerminalTitle.State) {
    state.userDefinedTitle = CodeWithMePluginBundle.message("terminal.tabName.local.shared")
  }
}
