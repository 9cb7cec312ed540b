// Stand-in for the debugger library: what a VM connection reports (scripts, suspends, resumes, errors).
package org.jetbrains.debugger

import java.util.EventListener

interface DebugEventListener : EventListener {
  fun suspended(context: SuspendContext<out CallFrame>) {}

  fun resumed() {}

  fun scriptAdded(vm: Vm, script: Script, sourceMapUrl: String?) {}

  fun scriptRemoved(script: Script) {}

  fun scriptsCleared() {}

  fun scriptContentChanged(newScript: Script) {}

  fun navigated(newUrl: String) {}

  fun errorOccurred(errorMessage: String) {}
}
