/*
 * Listens to a debug session and asks the host to recompute whether hover popups are enabled
 * whenever the session pauses, resumes or stops.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugSessionListener

class BackendDebuggerHostBindWithModelLuxDebuggerProcessStartedClosure1x3 internal constructor(val host: BackendDebuggerHost) : XDebugSessionListener {
   /**
    * All three events run the same host call.
    */
   public override fun sessionPaused() {
      this.host.updateHoverPopupsEnabled()
   }

   public override fun sessionResumed() {
      this.host.updateHoverPopupsEnabled()
   }

   public override fun sessionStopped() {
      this.host.updateHoverPopupsEnabled()
   }
}
