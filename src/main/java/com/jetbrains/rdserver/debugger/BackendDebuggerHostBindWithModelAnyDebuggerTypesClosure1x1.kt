/*
 * Wraps a lookup of the line breakpoint types available at one source position in one editor as a
 * no-argument function, so the debugger host can run it later.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.editor.Editor
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.XSourcePositionImpl
import com.intellij.xdebugger.impl.breakpoints.XBreakpointUtil

internal class BackendDebuggerHostBindWithModelAnyDebuggerTypesClosure1x1(val host: BackendDebuggerHost, val position: XSourcePositionImpl, val editor: Editor) : Function0<List<XLineBreakpointType<*>>> {
   public operator override fun invoke(): List<XLineBreakpointType<*>> {
      // Delegates entirely to XBreakpointUtil, using the host's project, and returns its list
      // unchanged.
      return XBreakpointUtil.getAvailableLineBreakpointTypes(this.host.project, this.position, this.editor)
   }
}
