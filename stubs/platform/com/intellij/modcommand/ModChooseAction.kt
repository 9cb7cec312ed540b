// Stand-in for the IDE platform: a command letting the user choose one of several actions.
package com.intellij.modcommand

class ModChooseAction : ModCommand
