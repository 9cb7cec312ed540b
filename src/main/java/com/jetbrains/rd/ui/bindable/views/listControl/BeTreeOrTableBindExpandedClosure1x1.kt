package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.trace
import com.intellij.ui.treeStructure.Tree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/** Expands or collapses [node] in the tree as its line's isExpanded says. */
internal class BeTreeOrTableBindExpandedClosure1x1(private val node: DefaultMutableTreeNode,
                                                   private val tree: Tree,
                                                   private val isExpand: Boolean,
                                                   private val name: String) : () -> Unit {
  override fun invoke() {
    BeTreeOrTable.logger.trace { "$name expanded=$isExpand (${node.toLog()})" }
    // a node no longer in the tree is not expanded or collapsed
    if (node.root !== tree.model?.root) return
    val path = TreePath(node.path)
    if (isExpand) tree.expandPath(path) else tree.collapsePath(path)
  }
}
