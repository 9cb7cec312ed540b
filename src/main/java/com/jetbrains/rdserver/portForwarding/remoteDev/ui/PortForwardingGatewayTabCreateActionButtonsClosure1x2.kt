/*
 * Function object that returns its captured apply button; every invocation yields that same
 * instance, typed as BeControl.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton

internal class PortForwardingGatewayTabCreateActionButtonsClosure1x2(val applyButton: BePredefinedBehaviorButton) : () -> BeControl {
  override fun invoke(): BeControl {
    return applyButton
  }
}
