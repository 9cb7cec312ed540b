/*
 * Builds the tree table for a multi-column BeTreeGrid. The constructor sets up grid, header and
 * row count, creates the size adjuster and ties its cell sizing to the viewport's width, and shows
 * the model's progress on the tree. Each cell's renderer and editor come from the
 * TreeGridListColumn of its model column, given the node of its model row.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.ui.treeStructure.treetable.TreeTableModelAdapter
import com.jetbrains.ide.model.uiautomation.BeChangeOwnerSize
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.JScrollPane
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

/**
 * The tree table of a [BeTreeGrid] with several columns: column 0 is the tree, the others show the lines' controls.
 * Column widths and row heights follow the rendered cells (see [BeTreeGridSizeAdjuster]).
 */
class BeTreeTable(
  lifetime: Lifetime,
  model: ListTreeTableModelOnColumns,
  val showAsList: Boolean,
  private val columns: Array<TreeGridListColumn>,
  private val viewModel: BeTreeGrid,
  scrollPane: JScrollPane,
) : TreeTable(model), DataProvider {
  private val logger = Logger.getInstance(BeTreeTable::class.java)
  val sizeAdjuster: BeTreeGridSizeAdjuster

  init {
    setShowGrid(false)
    tableHeader?.reorderingAllowed = false
    // Columns keep the widths the size adjuster gives them instead of being stretched to the
    // viewport.
    autoResizeMode = AUTO_RESIZE_OFF
    // Zero, the settings' default, leaves the table's own visible row count.
    if (viewModel.configuration.visibleRowsCount > 0) {
      visibleRowCount = viewModel.configuration.visibleRowsCount
    }
    sizeAdjuster = BeTreeGridSizeAdjuster(this, { scrollPane.viewport.width }, HEADER_EXTRA_WIDTH,
                                          viewModel.configuration.visibleRowsCount, scrollPane, BeChangeOwnerSize.NONE, lifetime)
    // The columns are sized again whenever the viewport gets another width.
    val resizeListener = object : ComponentAdapter() {
      override fun componentResized(e: ComponentEvent) = sizeAdjuster.adjustCells()
    }
    scrollPane.viewport.addComponentListener(resizeListener)
    // The listener is removed when the lifetime ends, so the viewport stops calling into a table
    // that is gone.
    lifetime.onTermination { scrollPane.viewport.removeComponentListener(resizeListener) }
    lifetime.bindProgress(viewModel.progress) { tree.isPaintBusy = it }
  }

  /**
   * The view row is converted to model order first, since sorting can reorder rows; null when the
   * model is not a TreeTableModelAdapter or the row's node is not a DefaultMutableTreeNode.
   */
  private fun nodeForRow(row: Int): DefaultMutableTreeNode? =
    (model as? TreeTableModelAdapter)?.nodeForRow(convertRowIndexToModel(row)) as? DefaultMutableTreeNode

  /**
   * A column index outside the columns array, or a column with no renderer (column 0, the tree),
   * falls back to the table's default renderer.
   */
  override fun getCellRenderer(row: Int, column: Int): TableCellRenderer =
    columns.getOrNull(convertColumnIndexToModel(column))?.getRenderer(nodeForRow(row)) ?: super.getCellRenderer(row, column)

  /**
   * Only a column index outside the columns array falls back here, since each TreeGridListColumn
   * gives an editor.
   */
  override fun getCellEditor(row: Int, column: Int): TableCellEditor =
    columns.getOrNull(convertColumnIndexToModel(column))?.getEditor(nodeForRow(row)) ?: super.getCellEditor(row, column)

  override fun getData(dataId: String): Any? = treeGetData(viewModel.controlId.value, dataId, logger)

  companion object {
    /** Room added to each header's width, for the padding around its text. */
    private const val HEADER_EXTRA_WIDTH = 10
  }
}
