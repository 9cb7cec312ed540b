package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** One lux component shown on the client, as the lux inspector lists it: its [panel]. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanel) {
  override fun toString(): String = panel.adapter.toString()
}
