// Stand-in for the debugger library: holds the suspend context of a VM while it is suspended.
package org.jetbrains.debugger

interface SuspendContextManager<F : CallFrame> {
  val context: SuspendContext<F>?
}
