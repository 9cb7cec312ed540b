/*
 * No-argument function object that ends the manager's telephony session each time it is invoked.
 */
package com.jetbrains.thinclient.telephony

import com.intellij.cwm.plugin.common.telephony.TelephonyManager

internal class ThinClientTelephonyManagerMyListenerExtensionCreatedClosure2(private val manager: TelephonyManager) : () -> Unit {
  override fun invoke() {
    manager.terminateSession()
  }
}
