// Stand-in for the debugger library: the call stack of a suspended VM, its top frame mapped to source.
package org.jetbrains.debugger

import com.intellij.xdebugger.frame.XExecutionStack
import org.jetbrains.debugger.frame.CallFrameView

class ExecutionStackView(val suspendContext: SuspendContext<*>,
                         private val viewSupport: DebuggerViewSupport,
                         private val topFrameScript: Script?,
                         private val topFrameSourceInfo: SourceInfo? = null,
                         displayName: String = "") : XExecutionStack(displayName) {
  private val topCallFrameView: CallFrameView? by lazy {
    val topFrame = suspendContext.topFrame ?: return@lazy null
    CallFrameView(topFrame, viewSupport, topFrameScript, topFrameSourceInfo ?: viewSupport.getSourceInfo(topFrameScript, topFrame), vm = suspendContext.vm)
  }

  override fun getTopFrame(): CallFrameView? = topCallFrameView
}
