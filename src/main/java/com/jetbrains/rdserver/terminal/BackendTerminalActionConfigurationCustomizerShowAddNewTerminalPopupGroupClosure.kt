package com.jetbrains.rdserver.terminal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.terminal.ui.TerminalWidget
import java.util.function.Supplier

/** The popup's choice of a private terminal: a new terminal that is not shared. */
internal class BackendTerminalActionConfigurationCustomizerShowAddNewTerminalPopupGroupClosure(
  private val startTerminalWidget: () -> TerminalWidget,
  text: Supplier<String>,
) : DumbAwareAction(text, null) {
  override fun actionPerformed(e: AnActionEvent) {
    startTerminalWidget()
  }
}
