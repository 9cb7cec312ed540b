/*
 * Supplies a spacer control each time it is called.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.spacer

internal object DefaultGatewayControlCenterProviderCompanionGetHeaderClosure1x1x1x2 : () -> BeControl {
  override fun invoke(): BeControl {
    // No input is used, so every call asks for the same kind of control.
    return spacer()
  }
}
