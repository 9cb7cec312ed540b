// Stand-in for the IDE platform: a command opening an address in the browser.
package com.intellij.modcommand

class ModOpenUrl : ModCommand
