// Stand-in for the debugger library: a consumer of a result that only runs while the VM is still in the same suspend context.
package org.jetbrains.debugger

import com.intellij.util.Consumer

abstract class ContextDependentAsyncResultConsumer<T>(private val context: SuspendContext<*>) : Consumer<T> {
  final override fun consume(result: T) {
    val vm = context.vm
    if (vm.suspendContextManager.context === context || vm.suspendContextManager.context == null) {
      consume(result, vm)
    }
  }

  protected abstract fun consume(result: T, vm: Vm)
}
