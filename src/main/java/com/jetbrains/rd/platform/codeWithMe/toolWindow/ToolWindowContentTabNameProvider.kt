package com.jetbrains.rd.platform.codeWithMe.toolWindow

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content
import com.jetbrains.rd.ide.model.RdContentTabName

/** Names a tool window's selected tab for the clients when its own display name does not fit; null leaves it to others. */
interface ToolWindowContentTabNameProvider {
  fun getSelectedContentName(project: Project, toolWindowId: String, content: Content): RdContentTabName?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowContentTabNameProvider> =
      ExtensionPointName.create("com.jetbrains.codeWithMe.toolWindowContentTabNameProvider")

    /** The first name a provider gives for the tab, or null. */
    @JvmStatic
    fun findSelectedContentName(project: Project, toolWindowId: String, content: Content): RdContentTabName? =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getSelectedContentName(project, toolWindowId, content) }
  }
}
