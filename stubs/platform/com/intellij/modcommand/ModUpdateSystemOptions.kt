// Stand-in for the IDE platform: a command changing settings of the IDE.
package com.intellij.modcommand

class ModUpdateSystemOptions : ModCommand
