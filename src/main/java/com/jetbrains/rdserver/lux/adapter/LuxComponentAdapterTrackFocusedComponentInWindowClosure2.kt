package com.jetbrains.rdserver.lux.adapter

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.util.function.Consumer

/** Stops following the focus owner; the listener is told that no component of the window has the focus any more. */
internal class LuxComponentAdapterTrackFocusedComponentInWindowClosure2(
  private val kfm: KeyboardFocusManager,
  private val kfmListener: LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure,
  private val listener: Consumer<Component?>
) : () -> Unit {
  override fun invoke() {
    kfm.removePropertyChangeListener(FOCUS_OWNER_PROPERTY, kfmListener)
    listener.accept(null)
  }
}
