/*
 * Adds a tree action that takes a file node's first script, asks the debugger view support for a
 * virtual file by its URL or its VM source, and opens that file in an editor with focus. The
 * editor is opened on the event thread through ConsumerOnEdt.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.jetbrains.javascript.debugger.scripts.actions.ScriptTreeActionBase

internal class OpenActualScriptSourceAction(treeComponent: SourcesTreeComponent) :
    ScriptTreeActionBase(treeComponent, "Open Actual Source") {
  override fun isApplicable(info: FileInfo): Boolean {
    // Offered only for nodes backed by exactly one script, and only while the connection is
    // CONNECTED.
    return info.scripts.size == 1 && treeComponent.debugProcess.connection.state.getStatus() == ConnectionStatus.CONNECTED
  }

  override fun perform(node: FileNode, context: DataContext) {
    val debugProcess = treeComponent.debugProcess
    val viewSupport = debugProcess.debuggerViewSupport
    // Requires an active or main VM; the !! throws if there is none.
    viewSupport.getFileByUrlOrVmSource(debugProcess.activeOrMainVm!!, node.fileInfo.firstScript, false).done(object : ConsumerOnEdt<VirtualFile>(project) {
      override fun consume(project: Project, file: VirtualFile) {
        FileEditorManager.getInstance(project).openFile(file, true)
      }
    })
  }
}
