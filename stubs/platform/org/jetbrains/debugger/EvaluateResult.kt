// Stand-in for the debugger library: the value of an evaluated expression and whether it was thrown.
package org.jetbrains.debugger

import org.jetbrains.debugger.values.Value

class EvaluateResult(val value: Value, val wasThrown: Boolean = false)
