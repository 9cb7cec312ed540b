// Stand-in for the debugger library: the process handler of a debug process around the real process: stopping it stops the debug process first.
package org.jetbrains.debugger

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.xdebugger.XDebugProcess
import java.io.OutputStream

/**
 * Mirrors the wrapped handler's termination. Destroy and detach first stop the debug process, then
 * act on the wrapped handler whether stopping succeeded or failed.
 */
class ProcessHandlerWrapper(private val debugProcess: XDebugProcess, private val handler: ProcessHandler) : ProcessHandler() {
  init {
    if (handler.isProcessTerminated) {
      notifyProcessTerminated(0)
    }
    else {
      handler.addProcessListener(object : ProcessListener {
        override fun processTerminated(event: ProcessEvent) {
          notifyProcessTerminated(event.exitCode)
        }
      })
    }
  }

  override fun destroyProcessImpl() {
    debugProcess.stopAsync().onProcessed { handler.destroyProcess() }
  }

  override fun detachProcessImpl() {
    debugProcess.stopAsync().onProcessed { handler.detachProcess() }
  }

  override fun detachIsDefault(): Boolean = handler.detachIsDefault()

  override fun getProcessInput(): OutputStream? = handler.processInput
}

private fun org.jetbrains.concurrency.Promise<*>.onProcessed(block: () -> Unit) {
  onSuccess { block() }
  onError { block() }
}
