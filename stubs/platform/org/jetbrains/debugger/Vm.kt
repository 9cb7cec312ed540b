// Stand-in for the debugger library: one debugged VM (a page, a worker, a process).
package org.jetbrains.debugger

interface Vm {
  val scriptManager: ScriptManager
}
