// Stand-in for the debugger library: loads the variables of a scope from the VM, and keeps them until cleared.
package org.jetbrains.debugger

import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.AsyncPromise

abstract class VariablesHost<VALUE_MANAGER>(val valueManager: VALUE_MANAGER) : AsyncValueLoader<List<Variable>>() {
  /** Loads the variables from the VM into the promise. */
  protected abstract fun loadVariables(): Promise<List<Variable>>

  override fun load(promise: AsyncPromise<List<Variable>>): Promise<List<Variable>> {
    loadVariables().onSuccess { promise.setResult(it) }.onError { promise.setError(it) }
    return promise
  }

  /** Forgets the loaded variables; the next get() loads them again. */
  fun clearCaches(): Promise<*> {
    markDirty()
    return get()
  }
}
