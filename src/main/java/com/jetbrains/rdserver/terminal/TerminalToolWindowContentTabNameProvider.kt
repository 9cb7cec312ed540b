/*
 * Gives the Terminal tool window's selected tab a name with the sharing tag removed, and returns
 * null whenever the default name should stay.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content
import com.jetbrains.rd.ide.model.RdContentTabName
import com.jetbrains.rd.platform.codeWithMe.toolWindow.ToolWindowContentTabNameProvider
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

/**
 * Returns a content name without the sharing tag for the Terminal tool window.
 */
class TerminalToolWindowContentTabNameProvider : ToolWindowContentTabNameProvider {
  override fun getSelectedContentName(
    project: Project,
    toolWindowId: String,
    content: Content,
  ): RdContentTabName? {
    if (toolWindowId != "Terminal") return null

    val manager = TerminalToolWindowManager.getInstance(project)
    // Picks the widget whose container holds this content; a tab with no matching widget keeps its
    // default name.
    val widget =
      manager.terminalWidgets.firstOrNull { widget ->
        val contentContainer = manager.getContainer(widget)
        contentContainer?.content == content
      } ?: return null

    // Only shared terminals backed by this connector get a changed name.
    val terminalTtyConnector = widget.ttyConnector as? BackendTtyConnector ?: return null
    val isShared = terminalTtyConnector.shared.value
    if (!isShared) return null

    val cwmGuestIdentityTag = (widget.terminalTitle).tag ?: return null
    // This is used as a literal substring, not a pattern, so with tag "guest1" the name "zsh
    // (guest1)" becomes "zsh".
    val contentDisplayNameRegex = " ($cwmGuestIdentityTag)"
    val contentNameWithoutTag = content.displayName.replace(contentDisplayNameRegex, "")
    return RdContentTabName(contentNameWithoutTag)
  }
}
