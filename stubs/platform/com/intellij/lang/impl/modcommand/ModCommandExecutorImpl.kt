// Stand-in for the IDE platform: the default command executor; with no editor UI here it only reports messages.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.editor.Editor

/**
 * Interactively prints display messages, recursing into composites; batch applies nothing, giving
 * ABORT on error messages, NOTHING, else SUCCESS.
 */
open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (command is ModDisplayMessage) System.err.println("[${command.kind}] ${command.messageText}")
    if (command is ModCompositeCommand) command.commands().forEach { executeInteractively(context, it, editor) }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when {
    command is ModDisplayMessage && command.kind == ModDisplayMessage.MessageKind.ERROR -> ModCommandExecutor.Result.ABORT
    command is ModNothing -> ModCommandExecutor.Result.NOTHING
    else -> ModCommandExecutor.Result.SUCCESS
  }
}
