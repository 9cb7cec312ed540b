// Stand-in for the debugger library: why a VM is suspended.
package org.jetbrains.debugger

enum class SuspendState {
  NORMAL, EXCEPTION
}
