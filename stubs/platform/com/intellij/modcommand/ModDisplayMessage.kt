// Stand-in for the IDE platform: a command showing a message.
package com.intellij.modcommand

data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
