// Stand-in for the IDE platform: a command starting an in-place rename.
package com.intellij.modcommand

class ModStartRename : ModCommand
