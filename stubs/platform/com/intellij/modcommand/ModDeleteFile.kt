// Stand-in for the IDE platform: a command deleting a file.
package com.intellij.modcommand

class ModDeleteFile : ModCommand
