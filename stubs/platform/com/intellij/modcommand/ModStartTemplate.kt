// Stand-in for the IDE platform: a command starting a live template.
package com.intellij.modcommand

class ModStartTemplate : ModCommand
