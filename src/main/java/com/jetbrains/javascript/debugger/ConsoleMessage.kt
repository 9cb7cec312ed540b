/*
 * Contract for a message that prints itself to a console view using a printer.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.ui.ConsoleView

interface ConsoleMessage {
  fun print(consoleView: ConsoleView, printer: ConsolePrinter)
}
