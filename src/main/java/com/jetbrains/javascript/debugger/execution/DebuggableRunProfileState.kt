/*
 * Run state that launches its target on a given debug port and delivers the execution result
 * asynchronously.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfileState
import org.jetbrains.concurrency.Promise

interface DebuggableRunProfileState : RunProfileState {
  fun execute(debugPort: Int): Promise<ExecutionResult>
}
