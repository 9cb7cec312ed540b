/*
 * Clears the host's records for one debug process after it stops, packaged as a no-argument
 * function.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive

internal class BackendDebuggerHostBindWithModelLuxDebuggerProcessStoppedClosure1x1(val host: BackendDebuggerHost, val debugProcess: XDebugProcess) : Function0<Unit> {
   public operator override fun invoke() {
      // Does nothing once the host's service lifetime has ended, so both maps are then left
      // untouched.
      if (!this.host.serviceLifetime.isNotAlive) {
         // remove yields null when no lifetime was stored for this process, and that case is
         // skipped.
         val lifetime: LifetimeDefinition? = this.host.luxLifetimeMap.remove(this.debugProcess)
         if (lifetime != null) {
            lifetime.terminate()
         }

         // The session entry is dropped whether or not a lifetime was found.
         this.host.processToPFSession.remove(this.debugProcess)
      }
   }
}
