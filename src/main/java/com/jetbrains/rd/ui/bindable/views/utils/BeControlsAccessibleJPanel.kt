/*
 * Panel whose accessible name joins its accessible children's names with spaces, skipping children
 * without one.
 */
package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.LayoutManager
import javax.accessibility.Accessible
import javax.accessibility.AccessibleContext
import javax.swing.JPanel

open class BeControlsAccessibleJPanel(layout: LayoutManager) : JPanel(layout) {
  private val accessibleContextLazy = lazy {
    (object : AccessibleJPanel() {
      // Computed on every query, so it reflects children added or removed later.
      override fun getAccessibleName() = components.mapNotNull { (it as? Accessible)?.accessibleContext?.accessibleName }
        .joinToString(" ")
    })
  }
  override fun getAccessibleContext(): AccessibleContext = accessibleContextLazy.value
}
