// Stand-in for the debugger library: the debugger's view of a call frame: its source position, scopes and evaluator.
package org.jetbrains.debugger.frame

import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XStackFrame
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.Vm

/**
 * This stub does not override computeChildren, so the frame shows no scopes or variables beneath
 * it. The library's CallFrameView lists the frame's scopes as its children.
 */
class CallFrameView @JvmOverloads constructor(val callFrame: CallFrame,
                                              override val viewSupport: DebuggerViewSupport,
                                              val script: Script? = null,
                                              private val sourceInfo: SourceInfo? = null,
                                              val isInLibraryContent: Boolean = false,
                                              override val vm: Vm? = null) : XStackFrame(), VariableContext {
  private val frameEvaluator by lazy { viewSupport.createFrameEvaluator(this) }

  override val evaluateContext: EvaluateContext
    get() = callFrame.evaluateContext

  override fun getSourcePosition(): SourceInfo? = sourceInfo

  override fun getEvaluator(): XDebuggerEvaluator = frameEvaluator

  override fun watchableAsEvaluationExpression(): Boolean = true

  /** The member filter of a scope of this frame. */
  fun getMemberFilter(scope: Scope): Promise<MemberFilter> = viewSupport.getMemberFilter(object : VariableContext {
    override val evaluateContext: EvaluateContext
      get() = callFrame.evaluateContext
    override val viewSupport: DebuggerViewSupport
      get() = this@CallFrameView.viewSupport
    override val parent: VariableContext
      get() = this@CallFrameView
    override val scope: Scope
      get() = scope
    override val vm: Vm?
      get() = this@CallFrameView.vm
  })
}
