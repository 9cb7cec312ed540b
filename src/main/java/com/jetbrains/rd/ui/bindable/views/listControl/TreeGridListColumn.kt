package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.treeStructure.treetable.TreeTableModel
import com.intellij.util.ui.ColumnInfo
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellEditor
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

/**
 * Column [index] of a tree table: a node's value in it is the line's control of that column. Column 0 is the tree
 * itself (its nodes are painted by the tree's renderer); the other columns are painted by [renderer].
 */
class TreeGridListColumn(
  private val renderer: RdCellRenderer,
  val columnDefinition: BeColumnDefinition,
  private val index: Int,
  private val columnAlignments: List<BeAlignment>,
) : ColumnInfo<DefaultMutableTreeNode, BeControl>(columnDefinition.columnName) {

  /** Whether the backend sorts the rows by this column when its header is clicked. */
  val canBeSorted: Boolean
    get() = columnDefinition.isSortable

  override fun valueOf(item: DefaultMutableTreeNode?): BeControl? = item?.line()?.columnElements?.getOrNull(index)

  override fun isCellEditable(item: DefaultMutableTreeNode?): Boolean = renderer.isCellEditable(valueOf(item))

  override fun getRenderer(item: DefaultMutableTreeNode?): TableCellRenderer? = if (index == 0) null else renderer

  override fun getEditor(item: DefaultMutableTreeNode?): TableCellEditor = RdCellEditor(null, columnAlignments)

  override fun getColumnClass(): Class<*> = if (index == 0) TreeTableModel::class.java else BeControl::class.java
}
