// Stand-in for the debugger library: an evaluator that evaluates in a variable context and shows the value as a variable.
package org.jetbrains.debugger

import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import org.jetbrains.concurrency.Promise

open class PromiseDebuggerEvaluator(protected val context: VariableContext) : XDebuggerEvaluator() {
  final override fun evaluate(expression: String, callback: XEvaluationCallback, expressionPosition: XSourcePosition?) {
    try {
      evaluate(expression, expressionPosition)
        .onSuccess { callback.evaluated(VariableView(VariableImpl(expression, it.value, null), context)) }
        .onError { callback.errorOccurred(it.message ?: it.toString()) }
    }
    catch (e: Throwable) {
      callback.errorOccurred(e.message ?: e.toString())
    }
  }

  open fun evaluate(expression: String, expressionPosition: XSourcePosition?): Promise<EvaluateResult> =
    context.evaluateContext.evaluate(expression)
}
