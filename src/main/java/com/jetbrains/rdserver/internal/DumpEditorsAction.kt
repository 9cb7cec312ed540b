/*
 * Writes remote-editor diagnostic info for the event's project to a file through the inherited
 * dumpToFile.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.platform.internal.DumpAction
import com.jetbrains.rdserver.diagnostics.RemoteEditorsTroubleInfoCollector

class DumpEditorsAction : DumpAction() {

  override fun actionPerformed(e: AnActionEvent) {
    // If the event carries no project, the action does nothing.
    val project = e.getProject() ?: return
    val info = RemoteEditorsTroubleInfoCollector.Companion.collect(project)
    dumpToFile(project, "") { it.write(info) }
  }
}
