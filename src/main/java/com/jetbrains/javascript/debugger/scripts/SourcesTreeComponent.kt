/*
 * Wraps a SimpleTree in a scroll pane and fills it from SourceTabManager through
 * SourcesTreeStructure, sorting nodes by weight. Every change notice from the manager rebuilds the
 * tree from its root. A right-click shows a popup only when a FileNode is selected. Files get the
 * open and source-map actions, and directories get only the set-local-path action. That action
 * exists only for a JavaScriptDebugConfiguration that uses a RemoteDebuggingFileFinder.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.ide.browsers.BrowserFamily
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.treeStructure.SimpleTree
import com.intellij.ui.treeStructure.SimpleTreeBuilder
import com.intellij.ui.treeStructure.WeightBasedComparator
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.scripts.actions.SetLocalPathForScriptAction
import java.awt.Component
import javax.swing.JScrollPane

class SourcesTreeComponent(sourceTabManager: SourceTabManager) {
  private val tree = SimpleTree()
  internal val treeBuilder: SimpleTreeBuilder
  val mainComponent: JScrollPane
  val debugProcess: JavaScriptDebugProcess<*>

  /**
   * Returns null when nothing is selected or the selection is not a FileNode.
   */
  fun getSelectedNode() = tree.selectedNode as? FileNode

  init {
    treeBuilder = SimpleTreeBuilder(tree, tree.builderModel, SourcesTreeStructure(sourceTabManager), WeightBasedComparator(true))
    mainComponent = ScrollPaneFactory.createScrollPane(tree)

    debugProcess = sourceTabManager.debugProcess
    tree.isRootVisible = false
    tree.showsRootHandles = true

    treeBuilder.initRootNode()
    // The root is initialized before the listener is added, so updates always rebuild an existing
    // root.
    sourceTabManager.addListener(Runnable { treeBuilder.updateFromRoot(true) })

    val setForScriptAction = if (debugProcess.session.runProfile is JavaScriptDebugConfiguration && debugProcess.finder is RemoteDebuggingFileFinder) SetLocalPathForScriptAction(this) else null
    val popupGroup = createPopupGroup()
    var dirPopupGroup: DefaultActionGroup? = null
    if (setForScriptAction != null) {
      dirPopupGroup = DefaultActionGroup()
      dirPopupGroup.add(setForScriptAction)
      // One action instance is shared by the file and directory menus.
      popupGroup.add(setForScriptAction)
    }

    tree.addMouseListener(object : PopupHandler() {
      override fun invokePopup(comp: Component, x: Int, y: Int) {
        val selectedNode = getSelectedNode() ?: return
        // Without the set-local-path action, dirPopupGroup stays null and a directory gets no
        // popup.
        val group = if (selectedNode.fileInfo.isFile) popupGroup else dirPopupGroup
        group?.let { ActionManager.getInstance().createActionPopupMenu("unknown", it).component.show(comp, x, y) }
      }
    })
  }

  private fun createPopupGroup(): DefaultActionGroup {
    val group = DefaultActionGroup()
    group.add(OpenScriptSourceAction(this))
    val browser = debugProcess.connection.browser
    // The actual-source and source-map actions are offered only when the browser is unknown or is
    // Chrome.
    if (browser == null || browser.family == BrowserFamily.CHROME) {
      group.add(OpenActualScriptSourceAction(this))
      group.add(VisualizeScriptSourcemap(this))
    }
    return group
  }
}
