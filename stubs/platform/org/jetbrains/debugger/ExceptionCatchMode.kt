// Stand-in for the debugger library: which thrown exceptions suspend the VM.
package org.jetbrains.debugger

enum class ExceptionCatchMode {
  NONE, UNCAUGHT, ALL
}
