/*
 * Deferred toolbar builder: each invocation asks the captured tab to create its port forwarding
 * toolbar from the captured lifetime, project and tab state, and returns that control.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

internal class PortForwardingGatewayTabGetControlClosure2x1(
  val tab: PortForwardingGatewayTab,
  val lifetime: Lifetime,
  val project: Project,
  val state: PortForwardingTabState,
) : () -> BeControl {
  override fun invoke(): BeControl {
    return tab.createPortForwardingToolbar(lifetime, project, state)
  }
}
