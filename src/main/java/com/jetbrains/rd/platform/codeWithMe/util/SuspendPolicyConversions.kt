package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.jetbrains.codeWithMe.model.BreakpointSuspendPolicy

/** The platform suspend policy named like the protocol one. */
fun BreakpointSuspendPolicy.fromModel(): SuspendPolicy = when (this) {
  BreakpointSuspendPolicy.NONE -> SuspendPolicy.NONE
  BreakpointSuspendPolicy.ALL -> SuspendPolicy.ALL
  BreakpointSuspendPolicy.THREAD -> SuspendPolicy.THREAD
}
