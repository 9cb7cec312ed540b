/*
 * Adds a tree action that navigates to a file node's source; the init block binds the standard
 * edit-source shortcut to the tree's main component.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.javascript.debugger.scripts.actions.ScriptTreeActionBase

internal class OpenScriptSourceAction(treeComponent: SourcesTreeComponent) : ScriptTreeActionBase(treeComponent, "Open Source") {
  init {
    registerCustomShortcutSet(CommonShortcuts.getEditSource(), treeComponent.mainComponent)
  }

  override fun perform(node: FileNode, context: DataContext) {
    node.navigateToSource()
  }
}
