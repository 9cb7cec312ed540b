/*
 * Subscribes kfmListener to the focus owner property alone; the counterpart closure removes it
 * under the same name.
 */
package com.jetbrains.rdserver.lux.adapter

import java.awt.KeyboardFocusManager

/** Starts following the focus owner. */
internal class LuxComponentAdapterTrackFocusedComponentInWindowClosure(
  private val kfm: KeyboardFocusManager,
  private val kfmListener: LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure
) : () -> Unit {
  override fun invoke() {
    kfm.addPropertyChangeListener(FOCUS_OWNER_PROPERTY, kfmListener)
  }
}

/**
 * Matches the focus owner property name that KeyboardFocusManager fires.
 */
internal const val FOCUS_OWNER_PROPERTY = "focusOwner"
