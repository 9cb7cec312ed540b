// Stand-in for the IDE platform: runs the commands of intentions and quick fixes (an application service).
package com.intellij.modcommand

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
  /** Runs [command] with the user: may show UI in [editor]. */
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  /** Runs [command] without any UI. */
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  interface BatchExecutionResult

  enum class Result : BatchExecutionResult { SUCCESS, INTERACTIVE, NOTHING, ABORT }

  companion object {
    @JvmStatic
    fun getInstance(): ModCommandExecutor = ApplicationManager.getApplication().getService(ModCommandExecutor::class.java)
  }
}
