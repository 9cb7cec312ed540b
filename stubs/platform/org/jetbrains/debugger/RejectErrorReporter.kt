// Stand-in for the debugger library: reports a failed promise to the debug session.
package org.jetbrains.debugger

import com.intellij.util.Consumer
import com.intellij.xdebugger.XDebugSession

class RejectErrorReporter @JvmOverloads constructor(private val session: XDebugSession, private val description: String? = null) : Consumer<Throwable> {
  override fun consume(error: Throwable) {
    session.reportError((description ?: "") + (error.message ?: error.toString()))
  }
}
