/*
 * A single renderer for lists, trees and tables that draws BeControl models through one shared
 * BeControlsRenderer. Each call resets that renderer with the cell's control, an RdCellSettings
 * holding selection, focus and position, and the column's alignment, then calls resetCounter and
 * returns the same component. Swing paints renderer components one cell at a time, so reusing one
 * instance works as long as each paint finishes before the next reset.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.treeStructure.treetable.TreeTableTree
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.extensions.getBeLabel
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.line
import java.awt.Component
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.table.DefaultTableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellRenderer

class RdCellRenderer(private val columnAlignments: List<BeAlignment>, private val highlight: Boolean = false) : DefaultTableCellRenderer(), TreeCellRenderer, ListCellRenderer<Any?> {
  /**
   * This instance is shared by every cell and by all three interfaces, so a returned component is
   * valid only until the next get-component call.
   */
  private val renderer = BeControlsRenderer()

  override fun getListCellRendererComponent(
    list: JList<out Any?>?,
    value: Any?,
    row: Int,
    isSelected: Boolean,
    hasFocus: Boolean
  ): Component {
    // A list value may be a BeTreeGridLine (its first column is shown), a bare BeControl, or
    // anything else, which is drawn as an empty-string label.
    renderer.reset(
      (value as? BeTreeGridLine)?.columnElements?.get(0) ?: (value as? BeControl)
      ?: "".getBeLabel(),
      RdCellSettings(true, isSelected, true, false, false, highlight),
      list,
      columnAlignments[0]
    )
    renderer.resetCounter()
    return renderer
  }

  /**
   * This delegates to the shared renderer, so callers can check editability without rendering a
   * cell.
   */
  fun isCellEditable(model: BeControl?): Boolean = renderer.isCellEditable(model)

  override fun getTreeCellRendererComponent(
    tree: JTree?,
    value: Any?,
    isSelected: Boolean,
    isExpanded: Boolean,
    isLeaf: Boolean,
    row: Int,
    hasFocus: Boolean,
  ): Component {
    // Non-node values and the root node get an empty JPanel, so the root line is never drawn as a
    // control.
    val node = (value as? DefaultMutableTreeNode) ?: return JPanel()
    if (node.isRoot) return JPanel()
    val model = node.line()
    // Inside a TreeTableTree, cells always draw as focused; otherwise the tree's own focus state
    // is used, and the hasFocus argument is used only when the tree is null.
    val focused = if (tree is TreeTableTree) true else (tree?.hasFocus() ?: hasFocus)
    renderer.reset(
      model.columnElements[0],
      RdCellSettings(true, isSelected, focused, false, false, highlight, row),
      tree,
      columnAlignments[0]
    )
    renderer.resetCounter()
    return renderer
  }

  override fun getTableCellRendererComponent(
    table: JTable?,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int
  ): Component {
    // The table value is cast to BeControl without a check, and both row and column go into the
    // settings, while the list path passes neither.
    renderer.reset(
      value as BeControl,
      RdCellSettings(true, isSelected, true, true, false, highlight, row, column),
      table,
      columnAlignments[column]
    )
    renderer.resetCounter()
    return renderer
  }

}
