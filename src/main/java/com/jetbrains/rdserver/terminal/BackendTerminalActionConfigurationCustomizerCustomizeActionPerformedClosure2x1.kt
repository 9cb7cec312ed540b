/*
 * Each invoke creates another shell widget through one tool window manager, titled with the
 * bundle's local tab name and passing the flags true and false unchanged.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.terminal.ui.TerminalWidget
import com.jetbrains.rdserver.CodeWithMePluginBundle
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

/** Opens a new local terminal tab and gives its widget. */
internal class BackendTerminalActionConfigurationCustomizerCustomizeActionPerformedClosure2x1(private val tabs: TerminalToolWindowManager) : () -> TerminalWidget {
  override fun invoke(): TerminalWidget = tabs.createShellWidget(null, CodeWithMePluginBundle.message("terminal.tabName.local"), true, false)
}
