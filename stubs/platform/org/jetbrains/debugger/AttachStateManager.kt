// Stand-in for the debugger library: whether a VM is attached, and detaching from it.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface AttachStateManager {
  val isAttached: Boolean
    get() = true

  fun detach(): Promise<*>
}
