// Stand-in for the IDE platform: a command showing conflicts the change would cause.
package com.intellij.modcommand

class ModShowConflicts : ModCommand
