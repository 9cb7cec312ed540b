// Stand-in for the IDE platform: a command moving the caret.
package com.intellij.modcommand

class ModNavigate : ModCommand
