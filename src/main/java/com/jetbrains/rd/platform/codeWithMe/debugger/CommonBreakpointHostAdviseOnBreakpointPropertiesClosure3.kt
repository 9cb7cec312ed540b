/*
 * Function object that sets its breakpoint's condition from the text it receives.
 */
package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.impl.breakpoints.XExpressionImpl

internal class CommonBreakpointHostAdviseOnBreakpointPropertiesClosure3(private val breakpoint: XBreakpoint<*>) : (String?) -> Unit {
  override fun invoke(it: String?) {
    // A null clears the condition; any other text becomes an expression through fromText.
    breakpoint.conditionExpression = it?.let { XExpressionImpl.fromText(it) }
  }
}
