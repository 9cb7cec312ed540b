/*
 * Lets the keyboard toggle the checkbox of the selected row in the scenario table. The checkbox is
 * found in the dialog's scenarios map by row index.
 */
package com.jetbrains.rd.platform.diagnostics

import java.awt.Rectangle
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent

class ScenarioKeyListener(
  private val scenarioTable: ScenarioTable,
  private val dialog: LogTraceScenariosDialog) : KeyAdapter() {
  override fun keyPressed(e: KeyEvent) {
    if (isToggleEvent(e)) {
      val selectedRow = scenarioTable.selectedRow
      // With no row selected, selectedRow is -1 and nothing is toggled.
      if (selectedRow < 0) return
      val entry = dialog.scenarios.toList()[selectedRow]
      entry.second.isSelected = !entry.second.isSelected
      val cellRect: Rectangle = scenarioTable.getCellRect(selectedRow, 1, false)
      scenarioTable.repaint(cellRect)
      // Consumed so the table's own key bindings do not also act on Space or Shift+Enter.
      e.consume()
    }
  }

  // Shift+Enter or Space toggles the checkbox of the selected row
  private fun isToggleEvent(e: KeyEvent): Boolean {
    return (e.keyCode == KeyEvent.VK_ENTER && e.isShiftDown) || (e.keyCode == KeyEvent.VK_SPACE)
  }
}
