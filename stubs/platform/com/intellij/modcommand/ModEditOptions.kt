// Stand-in for the IDE platform: a command asking the user to edit options of an inspection or fix.
package com.intellij.modcommand

class ModEditOptions<T> : ModCommand
