package com.jetbrains.thinclient.portForwarding

import javax.swing.JComponent

/** Shows the forwarded-ports panel in the tool window while port forwarding is enabled. */
internal class ThinClientPortForwardingToolWindowManager {
  var panel: JComponent? = null

  fun removePanelFromToolWindow() {
    val component = panel ?: return
    component.parent?.let { parent ->
      parent.remove(component)
      parent.revalidate()
      parent.repaint()
    }
    panel = null
  }
}
