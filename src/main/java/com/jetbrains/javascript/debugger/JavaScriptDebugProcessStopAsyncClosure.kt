/*
 * Run on the UI thread by stopAsync to disable the console input editor; the cast relies on
 * stopAsync's earlier LanguageConsoleView check.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.ui.ConsoleView

internal class JavaScriptDebugProcessStopAsyncClosure(private val consoleView: ConsoleView) : Runnable {
  override fun run() {
    (consoleView as LanguageConsoleView).setConsoleEditorEnabled(false)
  }
}
