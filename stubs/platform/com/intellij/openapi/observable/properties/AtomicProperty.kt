// Stand-in for the IDE platform: a value that tells its listeners after each change.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class AtomicProperty<T>(initial: T) {
  private val value = AtomicReference(initial)
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun get(): T = value.get()

  fun set(newValue: T) {
    value.set(newValue)
    for (listener in listeners) listener(newValue)
  }

  /** Calls [listener] with the new value after each [set]. */
  fun afterChange(listener: (T) -> Unit) {
    listeners.add(listener)
  }
}
