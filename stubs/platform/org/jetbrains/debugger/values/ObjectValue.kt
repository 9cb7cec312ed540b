// Stand-in for the debugger library: an object value in the debugged VM.
package org.jetbrains.debugger.values

import com.intellij.util.ThreeState
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.Variable

interface ObjectValue : Value {
  val className: String?

  /** The properties of the object, fetched from the VM. */
  val properties: Promise<List<Variable>>

  /** Whether the object has properties, when known without fetching them. */
  fun hasProperties(): ThreeState = ThreeState.UNSURE

  /** The named properties only. */
  fun getProperties(names: List<String>, evaluateContext: EvaluateContext, obsolescent: Obsolescent): Promise<List<Variable>> =
    properties.then { list -> list.filter { names.contains(it.name) } }
}
