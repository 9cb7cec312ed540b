// Stand-in for the IDE platform: a command replacing a file's text.
package com.intellij.modcommand

class ModUpdateFileText : ModCommand
