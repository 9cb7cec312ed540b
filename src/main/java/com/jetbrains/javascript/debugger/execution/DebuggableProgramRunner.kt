/*
 * Adapts Kotlin lambdas to the IntelliJ platform's abstract starter classes, so callers can pass a
 * function wherever an XDebugProcessStarter or RunProfileStarter is expected.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager

/**
 * Wraps the lambda as a process starter and asks the project's debugger manager to open a session
 * with it; the manager calls the lambda to build the process.
 */
inline fun startSession(environment: ExecutionEnvironment, noinline starter: (session: XDebugSession) -> XDebugProcess): XDebugSession = XDebuggerManager.getInstance(environment.project).startSession(environment, xDebugProcessStarter(starter))

inline fun xDebugProcessStarter(noinline starter: (session: XDebugSession) -> XDebugProcess) = object : XDebugProcessStarter() {
  override fun start(session: XDebugSession) = starter(session)
}

inline fun runProfileStarter(noinline starter: (state: RunProfileState, env: ExecutionEnvironment) -> RunContentDescriptor?) = object : RunProfileStarter() {
  override fun execute(state: RunProfileState, env: ExecutionEnvironment) = starter(state, env)
}
