package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/**
 * When the lux panel is put into another parent or shown, tells the host its position and size there
 * (while [lifetime] lasts).
 */
class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (!lifetime.isAlive) return
    val flags = e.changeFlags.toInt()
    if (flags and (HierarchyEvent.PARENT_CHANGED or HierarchyEvent.SHOWING_CHANGED) == 0) return
    if (!panel.isShowing) return
    panel.adapter.updatePositionForModel()
    panel.adapter.updateSizeForModel()
  }
}
