/*
 * Function object that returns its captured cancel button, handing back that same instance as a
 * BeControl on each call.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton

internal class PortForwardingGatewayTabCreateActionButtonsClosure1x1(val cancelButton: BePredefinedBehaviorButton) : () -> BeControl {
  override fun invoke(): BeControl {
    return cancelButton
  }
}
