/*
 * Simulates a left click on a button, reaching action listeners and mouse listeners by separate
 * paths.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil

import java.awt.event.MouseEvent

import javax.swing.JButton

internal class SyntheticClickAction(private val component: JButton) : () -> Unit {
  override fun invoke() {
    // doClick runs only when action listeners exist; with none, the button is not clicked this
    // way.
    if (component.actionListeners.isNotEmpty()) {
      component.doClick()
    }
    // Mouse listeners are notified independently of the action listeners
    if (component.mouseListeners.isNotEmpty()) {
      with(ComponentConverterUtil) { component.sendSyntheticClick(MouseEvent.BUTTON1, null) }
    }
  }
}
