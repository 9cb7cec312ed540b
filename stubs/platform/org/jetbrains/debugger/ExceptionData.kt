// Stand-in for the debugger library: the exception a VM is suspended on.
package org.jetbrains.debugger

import com.intellij.util.ThreeState
import org.jetbrains.debugger.values.Value

interface ExceptionData {
  val exceptionValue: Value

  /** Whether no handler catches the exception, when the VM knows. */
  val isUncaught: ThreeState

  val exceptionMessage: String?
    get() = exceptionValue.valueString
}
