/*
 * Function object that writes each suspend policy it receives onto the one breakpoint it was built
 * with.
 */
package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.jetbrains.codeWithMe.model.BreakpointSuspendPolicy
import com.jetbrains.rd.platform.codeWithMe.util.fromModel

internal class CommonBreakpointHostAdviseOnBreakpointPropertiesClosure2(private val breakpoint: XBreakpoint<*>) : (BreakpointSuspendPolicy) -> Unit {
  override fun invoke(it: BreakpointSuspendPolicy) {
    // fromModel converts the model value to the breakpoint's own policy type before assignment.
    breakpoint.suspendPolicy = it.fromModel()
  }
}
