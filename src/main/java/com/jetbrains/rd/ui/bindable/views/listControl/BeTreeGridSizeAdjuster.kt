/*
 * Sizes a TreeTable's columns, row height and scroll pane viewport from measurements made with the
 * header and cell renderers. The adjuster listens to the table model and the tree model. Every
 * change it reacts to goes through adjustCells, which keeps at most one pending request in a
 * merging queue, so a burst of events ends in a single adjustImmediately. That call runs the
 * static companion adjustCells. The companion first collects per-column sizing data and the
 * tallest row. It then gives each Fit column its measured width and splits the rest among Fill
 * columns by multiplier. Last, it sets the viewport's preferred size and, unless sizing is NONE,
 * resizes the parent popup.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.ui.treeStructure.treetable.TreeTableCellRenderer
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeChangeOwnerSize
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.resizeParentPopup

import java.awt.Dimension

import javax.swing.JScrollPane
import javax.swing.UIManager
import javax.swing.event.TableModelEvent
import javax.swing.event.TableModelListener
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.table.TableModel

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * getWidth is read on every adjustImmediately, so the available width is taken when the resize
 * runs. A negative visibleRowCount means all root rows. changeParentSize is the default used when
 * a call passes null.
 */
class BeTreeGridSizeAdjuster(private val treeOrTable: TreeTable,
                             private val getWidth: () -> Int,
                             private val headerExtraWidth: Int,
                             private val visibleRowCount: Int,
                             private val scrollPane: JScrollPane,
                             private val changeParentSize: BeChangeOwnerSize,
                             lifetime: Lifetime
) : TableModelListener, TreeModelListener {
    private val logger: Logger = Logger.getInstance(BeTreeGridSizeAdjuster::class.java)
    private val mergingQueue: MergingUpdateQueue

    init {
        // Requests are merged over a 300 ms window, and the queue is disposed with a child of the
        // given lifetime.
        mergingQueue = MergingUpdateQueue("BeTreeOrTableResize", 300, true, treeOrTable, lifetime.createNestedDisposable())
        // When the table's model is replaced, the table listener moves from the old model to the
        // new one and a resize is queued. Both values are cast without a null check, so both must
        // be TableModels.
        treeOrTable.addPropertyChangeListener {
            if (it.propertyName == "model") {
                val oldModel = it.oldValue as TableModel
                oldModel.removeTableModelListener(this)

                val newModel = it.newValue as TableModel
                newModel.addTableModelListener(this)

                adjustCells()
            }
        }
        treeOrTable.model.addTableModelListener(this)
        // Tree model events also trigger resizes; the handlers below filter them.
        treeOrTable.tree.model.addTreeModelListener(this)
    }

    override fun tableChanged(e: TableModelEvent) {
        if (logger.isTraceEnabled) {
            logger.trace("tableChanged ${e.toLog()}")
        }

        adjustCells()
    }

    /**
     * Pending updates are cancelled before queueing, so only the last call's arguments are used.
     * For example, three calls within 300 ms lead to one adjustImmediately with the third call's
     * arguments.
     */
    fun adjustCells(changeParentSize: BeChangeOwnerSize? = null, width: Boolean = true, height: Boolean = true) {
        mergingQueue.cancelAllUpdates() // cancel current requests and put new one to have only last update.

        mergingQueue.queue(object : Update("BeTreeGridSizeAdjuster.Update") {
            override fun run() {
                adjustImmediately(changeParentSize, width, height)
            }
        })
    }

    /**
     * Runs synchronously on the caller's thread. A null changeParentSize falls back to the value
     * given at construction.
     */
    fun adjustImmediately(changeParentSize: BeChangeOwnerSize? = null, width: Boolean = true, height: Boolean = true) {
        BeTreeGridSizeAdjuster.adjustCells(
                scrollPane,
                treeOrTable,
                getWidth(),
                headerExtraWidth,
                visibleRowCount,
                changeParentSize ?: this.changeParentSize,
                width,
                height
        )
    }


    override fun treeNodesChanged(e: TreeModelEvent?) {
        // Adjust cells only if the root path changed
        val treePath = e?.treePath
        // A one-element path means the event's parent is the root itself, so these are changes to
        // top-level rows, which drive the height. Deeper changes and null events are ignored.
        if (treePath != null && treePath.pathCount == 1) {
            adjustCells()
        }
    }

    override fun treeNodesInserted(e: TreeModelEvent?) {
        // Adjust cells only if the root path changed
        val treePath = e?.treePath
        if (treePath != null && treePath.pathCount == 1) {
            adjustCells()
        }
    }

    override fun treeNodesRemoved(e: TreeModelEvent?) {
        // Adjust cells only if the root path changed
        val treePath = e?.treePath
        if (treePath != null && treePath.pathCount == 1) {
            adjustCells()
        }
    }

    /**
     * A structure change always triggers a resize, whatever its path.
     */
    override fun treeStructureChanged(e: TreeModelEvent?) {
        adjustCells()
    }


    companion object {

        /**
         * minWidth starts as the header width and only grows while cells are measured.
         */
        private data class ColumnData(val type: BeSizingType, val multiplier: Int?, val minWidth: Int)

        /**
         * Does nothing unless the table model is a ListTreeTableModelOnColumns. Each column info
         * must be a TreeGridListColumn, or the cast throws. Column model indices are assumed to
         * match columnInfos indices.
         */
        fun adjustCells(scrollPane: JScrollPane, treeTable: TreeTable, maxWidth: Int, headerExtraWidth: Int, visibleRowCount: Int, changeParentSize: BeChangeOwnerSize, updateWidth: Boolean = true, updateHeight: Boolean = true) {
            if (treeTable.tableModel !is ListTreeTableModelOnColumns) {
                return
            }

            val tableModel = treeTable.tableModel as ListTreeTableModelOnColumns
            val columnInfos = (tableModel).columnInfos
            val tableColumns = treeTable.columnModel.columns.toList()
            var fillMultiplierSum = 0
            val columnsData = mutableListOf<ColumnData>()
            /**
             * With no Fill column this stays 0 but is never read, because the Fill branch never
             * runs.
             */
            var lastFillColumnIndex = 0

            // Collect FILL / FIT columns data
            for (columnIndex in tableColumns.indices) {
                val columnInfo = (columnInfos[columnIndex] as TreeGridListColumn)
                val type = columnInfo.columnDefinition.size.unit
                val multiplier = columnInfo.columnDefinition.size.multiplier

                if (type == BeSizingType.Fill) {
                    fillMultiplierSum += multiplier
                    lastFillColumnIndex = columnIndex
                }

                // Header width is the rendered header plus the ascending sort icon for sortable
                // columns plus headerExtraWidth.
                val headerWidth = getColumnHeaderWidth(treeTable, columnIndex) + optionalSortIconWidth(columnInfo) + headerExtraWidth

                columnsData.add(ColumnData(type, multiplier, headerWidth))
            }

            // update preferred row height
            var preferredRowHeight = treeTable.rowHeight
            /**
             * Every row in the table and every column is rendered once, so the cost grows as rows
             * times columns.
             */
            for (rowIndex in 0 until treeTable.rowCount) {
                for (columnIndex in tableColumns.indices) {
                    val columnData = columnsData[columnIndex]
                    val cellDataSize = getCellDataSize(treeTable, rowIndex, columnIndex)

                    preferredRowHeight = max(cellDataSize.height, preferredRowHeight)

                    // update column min size for FIT columns or for all columns in case we want to expand parent.
                    if (columnData.type == BeSizingType.Fit || changeParentSize !== BeChangeOwnerSize.NONE && changeParentSize !== BeChangeOwnerSize.HEIGHT) {
                        val newMinWidth = max(cellDataSize.width, columnData.minWidth)

                        if (newMinWidth > columnData.minWidth) {
                            columnsData[columnIndex] = ColumnData(columnData.type, columnData.multiplier, newMinWidth)
                        }
                    }
                }
            }

            // update row height
            if (preferredRowHeight > treeTable.rowHeight) {
                // Row height only grows here; a shorter measurement never shrinks it.
                treeTable.rowHeight = preferredRowHeight
            }

            // calculating sizes for columns
            val widthToFill = maxWidth - columnsData.filter { it.type == BeSizingType.Fit }.map { it.minWidth }.sum()
            var remainingWidthToFill = widthToFill

            // set sizes
            for (columnIndex in columnsData.indices) {
                val tableColumn = treeTable.columnModel.getColumn(columnIndex)
                val columnData = columnsData[columnIndex]
                when (columnData.type) {
                    BeSizingType.Fit -> {
                        tableColumn.minWidth = columnData.minWidth
                        tableColumn.width = columnData.minWidth
                        tableColumn.preferredWidth = columnData.minWidth
                    }
                    BeSizingType.Fill -> {
                        // Throws IllegalArgumentException when a Fill column has no multiplier or
                        // the multipliers sum to 0.
                        require(fillMultiplierSum > 0 && columnData.multiplier != null)

                        tableColumn.minWidth = columnData.minWidth

                        // Example: widthToFill 320 with multipliers 1 then 3 (sum 4). The first
                        // column gets 80. If its minWidth is at most 80, the last column takes the
                        // remaining 240, which also absorbs rounding.
                        val fillWidth = if (lastFillColumnIndex == columnIndex) remainingWidthToFill else (widthToFill.toDouble() / fillMultiplierSum * columnData.multiplier).roundToInt()
                        // max is subtracted because TableColumn clamps width to minWidth, so a
                        // column can take more than its computed share.
                        remainingWidthToFill -= max(fillWidth, columnData.minWidth)

                        tableColumn.width = fillWidth
                        tableColumn.preferredWidth = fillWidth
                    }
                    else -> Unit
                }
            }

            /**
             * With no resizing column, JTable's layout distributes widths from the preferred
             * widths set above, instead of favouring a column being dragged.
             */
            treeTable.tableHeader?.resizingColumn = null
            treeTable.repaint()

            val treeModel = treeTable.tree.model

            // calculate actual visible row count
            val rowCount = if (visibleRowCount < 0) treeModel.getChildCount(treeModel.root) else min(visibleRowCount, treeModel.getChildCount(treeModel.root))

            // update list size
            val addExtraSpace = Registry.`is`("ide.preferred.scrollable.viewport.extra.space")

            /**
             * When the registry flag is on and the table shows fewer rows than rowCount, half a
             * row is added, e.g. 12 px for 24 px rows.
             */
            val space = if (addExtraSpace && treeTable.visibleRowCount < rowCount) preferredRowHeight / 2 else 0

            // updating preferred size of viewport
            val desiredWidth = if (changeParentSize != BeChangeOwnerSize.HEIGHT && updateWidth) maxOf(maxWidth, columnsData.map { it.minWidth }.sum()) else maxWidth
            /**
             * Example: 24 px rows times 5 rows gives 120. When height may not change, the table's
             * current preferred height is kept.
             */
            val desiredHeight = if (changeParentSize != BeChangeOwnerSize.WIDTH && updateHeight) preferredRowHeight * rowCount else treeTable.preferredSize.height

            if (changeParentSize != BeChangeOwnerSize.NONE) {
                scrollPane.viewport.preferredSize = Dimension(desiredWidth, desiredHeight + space)

                // resizing parent popup if exists
                treeTable.resizeParentPopup(updateWidth, updateHeight)
            } else {
                // With NONE, the height comes from the configured visibleRowCount. A negative
                // count means all root rows; otherwise it is not capped.
                scrollPane.viewport.preferredSize = Dimension(desiredWidth, preferredRowHeight * (if (visibleRowCount < 0) rowCount else visibleRowCount) + space)
            }
        }

        /**
         * Uses the column's own header renderer, then the header's default renderer, and returns 0
         * if neither exists. Row -1 marks a header cell.
         */
        private fun getColumnHeaderWidth(treeTable: TreeTable, column: Int): Int {
            val tableColumn = treeTable.columnModel.getColumn(column)

            val value = tableColumn.headerValue
            var renderer = tableColumn.headerRenderer
            if (renderer == null) {
                renderer = treeTable.tableHeader?.defaultRenderer
            }
            if (renderer == null) {
                return 0
            }
            val c = renderer.getTableCellRendererComponent(treeTable, value, false, false, -1, column)
            return c.preferredSize.width
        }

        private fun optionalSortIconWidth(columnInfo: TreeGridListColumn): Int {
            // Assumes UIManager supplies Table.ascendingSortIcon for sortable columns.
            return if (columnInfo.canBeSorted) UIManager.getIcon("Table.ascendingSortIcon").iconWidth else 0
        }

        /**
         * Width includes the horizontal intercell spacing. Height includes the vertical spacing,
         * except in the tree column, whose height is reported as 0.
         */
        private fun getCellDataSize(treeTable: TreeTable, row: Int, column: Int): Dimension {
            val render = treeTable.getCellRenderer(row, column)

            val prepareRenderer = treeTable.prepareRenderer(render, row, column)

            var preferredHeight = prepareRenderer.preferredSize.height + treeTable.intercellSpacing.height

            if (render is TreeTableCellRenderer) {
                preferredHeight = 0 // the tree column's height is not taken into account
            }
            return Dimension(prepareRenderer.preferredSize.width + treeTable.intercellSpacing.width, preferredHeight)
        }
    }
}
