// Stand-in for the IDE platform: a change an intention or quick fix asks for; a ModCommandExecutor runs it.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}
