package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.util.application

/** Shows one dialog of the host (the dialog named after the command), then closes the application. */
class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = ShowDialogStarterCommand(args.getOrNull(1), this).execute()
    result.message()?.let { System.err.println(it) }
    application.exit(true, true, false)
  }

  /** Runs the action registered under [actionId], as from the main menu. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("No action is registered as '$actionId'")
    val event = AnActionEvent.createFromDataContext("ShowDialogStarter", Presentation(), DataContext.EMPTY_CONTEXT)
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}
