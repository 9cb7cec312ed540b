/*
 * Called lazily by the suspended handler while stepping in or over. A missing source map or top
 * frame gives false; otherwise findMapping, with its one-line-back fallback, decides, and an
 * absent entry or source index -1 repeats the step.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script

// true when the top frame position has no source in the script's source map
internal class JavaScriptDebugProcessMyDebugEventListenerSuspendedClosure2(private val listener: JavaScriptDebugProcess<*>.MyDebugEventListener,
                                                                           private val script: Script,
                                                                           private val topFrame: CallFrame?) : () -> Boolean {
  override fun invoke(): Boolean {
    val sourceMap = script.sourceMap
    if (sourceMap == null || topFrame == null) {
      return false
    }

    val entry = listener.myProcess.findMapping(sourceMap, topFrame.line, topFrame.column)
    return (entry?.source ?: -1) == -1
  }
}
