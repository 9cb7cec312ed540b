/*
 * Base for actions on the selected node of the sources tree. update enables the action for that
 * node and, by default, hides it when disabled. actionPerformed passes the same node to the
 * subclass's perform. Subclasses narrow when the action applies through isOnlyFile,
 * invisibleIfDisabled and isApplicable.
 */
package com.jetbrains.javascript.debugger.scripts.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.jetbrains.javascript.debugger.scripts.FileInfo
import com.jetbrains.javascript.debugger.scripts.FileNode
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent

abstract class ScriptTreeActionBase(val treeComponent: SourcesTreeComponent, text: String?) : AnAction(text) {
  protected val project: Project get() = treeComponent.debugProcess.session.project

  protected open val isOnlyFile: Boolean
    get() = true

  protected open val invisibleIfDisabled: Boolean
    get() = true

  override fun update(e: AnActionEvent) {
    val node = treeComponent.getSelectedNode()
    // Requires a selected node that is a file (unless isOnlyFile is false) and that isApplicable
    // accepts. actionPerformed reads the selection again and does nothing on null.
    val applicable = node != null && (!isOnlyFile || node.fileInfo.isFile) && isApplicable(node.fileInfo)
    e.presentation.isEnabled = applicable
    if (invisibleIfDisabled) {
      e.presentation.isVisible = applicable
    }
  }

  protected open fun isApplicable(info: FileInfo): Boolean = true

  override fun actionPerformed(e: AnActionEvent) {
    val node = treeComponent.getSelectedNode()
    if (node != null) {
      perform(node, e.dataContext)
    }
  }

  protected abstract fun perform(node: FileNode, context: DataContext)
}
