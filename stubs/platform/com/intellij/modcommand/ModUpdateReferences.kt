// Stand-in for the IDE platform: a command updating references after a change.
package com.intellij.modcommand

class ModUpdateReferences : ModCommand
