package com.jetbrains.rdserver.debugger

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ui.content.Content
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.SessionTabInfo

/** Adds to a debug session's extra tab as the client shows it (registered as an extension). */
interface DebuggerAdditionalTabCustomizer {
  fun customize(content: Content, tabInfo: SessionTabInfo, model: CodeWithMeDebuggerSessionModel)

  companion object {
    val EP_NAME: ExtensionPointName<DebuggerAdditionalTabCustomizer> = ExtensionPointName.create("com.jetbrains.rdserver.debuggerAdditionalTabCustomizer")
  }
}
