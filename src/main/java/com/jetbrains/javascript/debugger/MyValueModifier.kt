/*
 * Changes a debugger variable by evaluating an assignment to its name and refreshing the context
 * once that evaluation completes; reading through this modifier is not supported.
 */
package com.jetbrains.javascript.debugger

import java.util.Collections
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.Value

internal class MyValueModifier : ValueModifier {
  override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext): Promise<*> {
    // The new value string is spliced into the expression as raw source text.
    return evaluateContext.refreshOnDone(evaluateContext.evaluate("${variable.name}=$newValue"))
  }

  override fun setValue(variable: Variable, newValue: Value, evaluateContext: EvaluateContext): Promise<*> {
    // The value object is bound to the name a in the evaluation, so it needn't be written as
    // source text.
    return evaluateContext.refreshOnDone(evaluateContext.evaluate("${variable.name}= a", Collections.singletonMap("a", newValue), false))
  }

  override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext): Nothing {
    throw UnsupportedOperationException()
  }
}
