/*
 * Walks the GridBag converter's rows and cells and feeds each one into a SpanGridBuilder as a row
 * child with a sizing type and spans. Empty cells become spacers unless a span already covers
 * them, which is tracked per row by a countdown and by a check of the cells above. The span
 * function supplied at construction measures how far a horizontally or vertically filling
 * component stretches.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder

import java.awt.GridBagConstraints
import java.awt.GridBagLayout

import javax.swing.JComponent

internal class BeJPanelGridBagToGridInTreeClosure2(private val converter: BeJPanel.GridBagLayoutConverter,
                          private val panel: BeJPanel,
                          // index, cells, cell count
                          private val getSpan: (Int, List<Any?>, Int) -> Int,
                          private val layout: GridBagLayout) : (SpanGridBuilder) -> Unit {
    override operator fun invoke(rowsBuilder: SpanGridBuilder) {
        // Rows are visited in index order, and each row must start a new builder row before its
        // other cells join it.
        val enclosingRowCount = converter.rowCount
        for (rowIndex in 0..<enclosingRowCount) {
            val row = converter.getRow(rowIndex)
            val fullRowSpan = converter.rowCount
            val fullColumnCount = converter.columnCount
            var isFirstColumnInRow = true
            var spanCounter = 0

            for ((columnIndex, rawComponentData) in row.withIndex()) {
                // A present cell yields its converted model, its weightx and its fill. An empty
                // cell yields a spacer, or null so that it is skipped.
                val (componentModel, weight, componentFill) = rawComponentData?.let {
                    Triple(it.first.toBeModel(panel.trackOptions, panel.lifetime), it.second.weightx, it.second.fill)
                }
                                    ?: run {
                                        // The post-decrement uses up the span left by the previous
                                        // component. With localSpan 3 the counter is 2, so the
                                        // next two empty cells are skipped and a third is tested
                                        // against the cells above.
                                        if (spanCounter-- > 0 || isCellFilledFromAbove(converter, layout, columnIndex, rowIndex)) {
                                            // cell is covered by a span, skip it
                                            null
                                        } else {
                                            // Spacers get weight 0.0, so they size as Fit. Their
                                            // BOTH fill gives them spans of 1.
                                            Triple(BeSpacer(), 0.0, GridBagConstraints.BOTH/*1*/)
                                        }
                                    }
                                    ?: continue
                val sizingType = when (weight > 0.0) {
                    true -> BeSizingType.Fill
                    else -> BeSizingType.Fit
                }
                // Only HORIZONTAL fill spans columns, up to the next occupied cell in this row.
                val localSpan = when (componentFill) {
                    GridBagConstraints.HORIZONTAL -> getSpan(columnIndex, converter.grid[rowIndex], fullColumnCount)
                    else -> 1
                }
                // Only VERTICAL fill spans rows, measured down this column across all rows.
                val remoteSpan = when (componentFill) {
                    GridBagConstraints.VERTICAL -> getSpan(rowIndex, converter.grid.map { it.getOrNull(columnIndex) }, fullRowSpan)
                    else -> 1
                }
                // This resets the countdown that makes the following empty cells count as covered
                // by this component.
                spanCounter = localSpan - 1
                when {
                    isFirstColumnInRow -> {
                        rowsBuilder.newRowChild(null, sizingType, localSpan, remoteSpan, false) { componentModel }
                        isFirstColumnInRow = false
                    }
                    else -> {
                        rowsBuilder.existingRowChild(sizingType, localSpan, remoteSpan, false) { componentModel }
                    }
                }
            }
        }
    }
}
