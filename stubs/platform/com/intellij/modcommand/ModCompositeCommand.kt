// Stand-in for the IDE platform: several commands run in order.
package com.intellij.modcommand

data class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
