// Stand-in for the debugger library: the ways to resume a suspended VM.
package org.jetbrains.debugger

enum class StepAction {
  CONTINUE, IN, OVER, OUT
}
