/*
 * Supplies the Scripts tree root, made lazily once from the manager's root directory.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.ui.treeStructure.SimpleTreeStructure

internal class SourcesTreeStructure(private val sourceTabManager: SourceTabManager) : SimpleTreeStructure() {
  private val rootNode by lazy { RootScriptsNode(sourceTabManager.debugProcess, sourceTabManager.root) }

  override fun getRootElement() = rootNode
}
