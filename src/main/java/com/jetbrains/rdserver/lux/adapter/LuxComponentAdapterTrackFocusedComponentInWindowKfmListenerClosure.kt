package com.jetbrains.rdserver.lux.adapter

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.SwingUtilities

/** On each focus change, tells [listener] the focused component when it is in [window], else null. */
internal class LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(
  private val kfm: KeyboardFocusManager,
  private val window: Window,
  private val listener: Consumer<Component?>
) : PropertyChangeListener {
  override fun propertyChange(evt: PropertyChangeEvent) {
    val owner = kfm.focusOwner
    listener.accept(if (owner != null && (owner === window || SwingUtilities.isDescendingFrom(owner, window))) owner else null)
  }
}
