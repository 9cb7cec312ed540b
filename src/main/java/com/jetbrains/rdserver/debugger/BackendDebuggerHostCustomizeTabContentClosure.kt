/*
 * Wraps a tab's content, its session tab info and a debug process's model in a callable that
 * passes all three to whichever tab customizer it is invoked with.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.ui.content.Content
import com.jetbrains.codeWithMe.model.SessionTabInfo

internal class BackendDebuggerHostCustomizeTabContentClosure(
  private val content: Content,
  private val tabInfo: SessionTabInfo,
  private val debugProcessInfo: BackendDebuggerHost.Companion.DebugProcessInfo,
) : (DebuggerAdditionalTabCustomizer) -> Unit {
  override fun invoke(it: DebuggerAdditionalTabCustomizer) {
    it.customize(content, tabInfo, debugProcessInfo.model)
  }
}
