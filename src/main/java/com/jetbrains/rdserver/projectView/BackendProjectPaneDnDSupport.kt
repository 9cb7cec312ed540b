/*
 * Describes how a pane offers drag and drop: whether it is enabled, how each tree node is
 * classified as a target, and how dropped sources are applied.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.JTree

interface BackendProjectPaneDnDSupport {
  val isDndEnabled: Boolean
  /**
   * Returns null for a node that has no drag-and-drop target type.
   */
  fun getType(node: AbstractTreeNode<*>): RdDndTargetType?
  fun execute(
    tree: JTree,
    sources: List<AbstractTreeNode<*>>,
    target: AbstractTreeNode<*>,
    actionType: RdDndActionType,
    orderType: RdDndOrderType
  )
}
