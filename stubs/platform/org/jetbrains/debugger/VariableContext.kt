// Stand-in for the debugger library: where variables are shown: a frame, a scope or an object, with its parent.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface VariableContext {
  val evaluateContext: EvaluateContext

  val parent: VariableContext?
    get() = null

  fun watchableAsEvaluationExpression(): Boolean = true

  val viewSupport: DebuggerViewSupport

  fun getMemberFilter(): Promise<MemberFilter> = viewSupport.getMemberFilter(this)

  val scope: Scope?
    get() = null

  val vm: Vm?
    get() = null
}
