/*
 * Builds the port forwarding tool window's content on each invoke. It reads the port forwarding
 * model from the project's protocol model, wraps it in a table model, and returns a MyTable
 * showing it inside a scroll pane.
 */
package com.jetbrains.thinclient.portForwarding

import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBScrollPane
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.thinclient.util.ThinClientProjectUtil

internal class ThinClientPortForwardingToolWindowManagerMyScrollPaneClosure2(
  private val project: Project,
  private val receiver: ThinClientPortForwardingToolWindowManager
) : () -> JBScrollPane {
  override fun invoke(): JBScrollPane {
    val portForwarderModel = ThinClientProjectUtil.getProtocolModel(project).portForwardingModel
    // The table model gets the manager's serviceLifetime rather than a lifetime of its own.
    val tableModel = ThinClientPortForwardingToolWindowManager.ThinClientPortForwardingTableModel(
      portForwarderModel,
      receiver.serviceLifetime
    )
    return JBScrollPane(ThinClientPortForwardingToolWindowManager.MyTable(tableModel))
  }
}
