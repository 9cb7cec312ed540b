// Stand-in for the IDE platform: a command moving a file.
package com.intellij.modcommand

class ModMoveFile : ModCommand
