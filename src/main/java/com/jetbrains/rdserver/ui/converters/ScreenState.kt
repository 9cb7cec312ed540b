package com.jetbrains.rdserver.ui.converters

import com.jediterm.terminal.ui.JediTermWidget
import com.jetbrains.codeWithMe.model.BeTerminalLine
import com.jetbrains.codeWithMe.model.BeTerminalScreenState

/**
 * Snapshot of the widget's screen sent to guests when the terminal becomes shared: one line per
 * terminal row. The emulated terminal here keeps no text, so rows are empty and the cursor is home.
 */
fun JediTermWidget.createScreenStateModel(): BeTerminalScreenState {
  val rows = terminal.terminalHeight
  return BeTerminalScreenState(0, 0, null, List(rows) { BeTerminalLine(emptyList()) })
}
