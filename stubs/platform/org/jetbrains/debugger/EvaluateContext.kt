// Stand-in for the debugger library: evaluates expressions in a frame of the debugged VM.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface EvaluateContext {
  fun evaluate(expression: String): Promise<EvaluateResult> = evaluate(expression, null, false)

  fun evaluate(expression: String, additionalContext: Map<String, Any>?, enableBreak: Boolean): Promise<EvaluateResult>

  /** Lets the VM drop the objects kept for values of this context. */
  fun releaseObjects() {}

  /** The context whose values are kept under the given owner (released with it). */
  fun withValueManager(objectGroup: String): EvaluateContext = this

  /** Refreshes the variables view once the promise is done; gives back the same promise. */
  fun refreshOnDone(promise: Promise<*>): Promise<*> = promise
}
