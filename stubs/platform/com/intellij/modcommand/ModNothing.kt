// Stand-in for the IDE platform: the command that changes nothing.
package com.intellij.modcommand

data object ModNothing : ModCommand
