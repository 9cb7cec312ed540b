/*
 * Writes the hover-popup flag into the debugger model as a deferred function.
 */
package com.jetbrains.rdserver.debugger

internal class BackendDebuggerHostBindWithModelLuxDebuggerUpdateHoverPopupsEnabledClosure(val host: BackendDebuggerHost, val disablePopups: Boolean) : Function0<Unit> {
   public operator override fun invoke() {
      // Inverted: disablePopups true stores false.
      this.host.debuggerModel.isMouseHoverPopupsEnabled.set(!this.disablePopups)
   }
}
