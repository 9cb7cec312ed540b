// Stand-in for the IDE platform: a command highlighting ranges in the editor.
package com.intellij.modcommand

class ModHighlight : ModCommand
