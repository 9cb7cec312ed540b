// Stand-in for the IDE platform: a command creating a file.
package com.intellij.modcommand

class ModCreateFile : ModCommand
