/*
 * Mirrors one line's isSelected flag onto a tree or tree table, where selecting goes through the
 * owner's selectNode and deselecting is done here.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

/** Selects [node] in the view, or takes it out of the selection, as its line's isSelected says. */
internal class BeTreeOrTableBindSelectionClosure2x1(private val isSelected: Boolean,
                                                    private val owner: BeTreeOrTable,
                                                    private val component: JComponent,
                                                    private val node: DefaultMutableTreeNode) : () -> Unit {
  override fun invoke() {
    if (isSelected) {
      owner.selectNode(component, node, "dynamic")
      return
    }
    // A tree table keeps its selection by view row, so the node's tree row is mapped through the
    // table's sorting; -1 at either step (a node not shown, or a row filtered out) leaves the
    // selection as it is.
    when (component) {
      is TreeTable -> {
        val row = TreeUtil.getRowForNode(component.tree, node)
        if (row >= 0) {
          val viewRow = component.convertRowIndexToView(row)
          if (viewRow >= 0) component.selectionModel.removeSelectionInterval(viewRow, viewRow)
        }
      }
      is JTree -> component.removeSelectionPath(TreeUtil.getPathFromRoot(node))
    }
  }
}
