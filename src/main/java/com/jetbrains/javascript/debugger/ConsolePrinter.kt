package com.jetbrains.javascript.debugger

import com.intellij.execution.console.GutterContentProvider
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.editor.Editor
import org.jetbrains.debugger.SourceInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Prints console messages of the debugged program to the session's console, and shows beside each printed line
 * where in the source it was printed from (when the relation of lines to sources can be computed).
 */
class ConsolePrinter(private val debugProcess: JavaScriptDebugProcess<*>, private val isLineRelationshipComputable: Boolean) : GutterContentProvider() {
  private val lineToSource = ConcurrentHashMap<Int, SourceInfo>()

  /** Prints the message to the session's console; nothing when the session has no console. */
  fun print(message: ConsoleMessage) {
    val consoleView: ConsoleView = debugProcess.session.consoleView ?: return
    message.print(consoleView, this)
  }

  /** Remembers the source the given console line was printed from. */
  fun setLineSource(line: Int, sourceInfo: SourceInfo) {
    if (isLineRelationshipComputable) {
      lineToSource[line] = sourceInfo
    }
  }

  override fun hasText(): Boolean = isLineRelationshipComputable && lineToSource.isNotEmpty()

  override fun getText(line: Int, editor: Editor): String? = lineToSource[line]?.let { it.file.name + ":" + (it.line + 1) }

  override fun getToolTip(line: Int, editor: Editor): String? = lineToSource[line]?.toString()

  override fun documentCleared(editor: Editor) {
    lineToSource.clear()
  }
}
