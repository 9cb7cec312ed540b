// Stand-in for the IDE platform: a command copying a text to the clipboard.
package com.intellij.modcommand

class ModCopyToClipboard : ModCommand
