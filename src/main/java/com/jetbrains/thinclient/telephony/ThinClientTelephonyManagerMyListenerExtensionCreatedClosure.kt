/*
 * Function object that starts a telephony session on the given manager, bound to the lifetime
 * supplied on each call.
 */
package com.jetbrains.thinclient.telephony

import com.intellij.cwm.plugin.common.telephony.TelephonyManager
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ThinClientTelephonyManagerMyListenerExtensionCreatedClosure(private val manager: TelephonyManager) : (Lifetime) -> Unit {
  override fun invoke(telephonyLifetime: Lifetime) {
    manager.createSession(telephonyLifetime)
  }
}
