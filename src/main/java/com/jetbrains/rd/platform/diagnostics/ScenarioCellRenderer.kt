/*
 * Draws the scenario name column as plain text with speed-search matches highlighted and no cell
 * border. Creating it also sets the table's selection background.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.speedSearch.SpeedSearchUtil
import com.intellij.util.ui.UIUtil
import java.awt.Graphics
import javax.swing.JTable

class ScenarioCellRenderer(private val scenarioTable: ScenarioTable) : ColoredTableCellRenderer() {
  init {
    scenarioTable.selectionBackground = UIUtil.getTableSelectionBackground(true)
  }

  /**
   * This empty override stops the cell from painting any border.
   */
  override fun paintBorder(g: Graphics?) = Unit

  override fun customizeCellRenderer(
    table: JTable,
    value: Any?,
    selected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int
  ) {
    if (value != null) {
      append(value.toString())
    }
    SpeedSearchUtil.applySpeedSearchHighlighting(scenarioTable, this, true, selected)
  }
}
