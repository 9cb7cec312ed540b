// Stand-in for the shared session plug-in: the call/telephony manager.
package com.intellij.cwm.plugin.common.telephony

import com.jetbrains.rd.util.lifetime.Lifetime

open class TelephonyManager {
  var sessionLifetime: Lifetime? = null
    private set

  open fun createSession(lifetime: Lifetime) {
    sessionLifetime = lifetime
  }

  open fun terminateSession() {
    sessionLifetime = null
  }
}
