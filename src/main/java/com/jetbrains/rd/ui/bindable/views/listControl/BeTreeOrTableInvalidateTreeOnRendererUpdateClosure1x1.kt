package com.jetbrains.rd.ui.bindable.views.listControl

import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/** Repaints (and resizes) the row of [newChild] when a control shown in it changes. */
internal class BeTreeOrTableInvalidateTreeOnRendererUpdateClosure1x1(private val treeModel: DefaultTreeModel,
                                                                   private val newChild: DefaultMutableTreeNode) : () -> Unit {
  override fun invoke() {
    // a node already removed from the tree has nothing to repaint
    if (newChild.parent == null) return
    treeModel.nodeChanged(newChild)
  }
}
