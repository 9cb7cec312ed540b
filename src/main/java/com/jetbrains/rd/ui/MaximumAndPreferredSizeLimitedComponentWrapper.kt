package com.jetbrains.rd.ui

import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import java.awt.Dimension
import java.awt.GridLayout
import javax.swing.JComponent
import kotlin.math.min

/**
 * A single-cell panel around [component] whose preferred size never exceeds the component's maximum size (or
 * [maxDimension], when given), and whose maximum size is that limit, so the component does not overflow its parent.
 */
class MaximumAndPreferredSizeLimitedComponentWrapper(
  private val component: JComponent,
  private val maxDimension: Dimension? = null,
) : BeControlsAccessibleJPanel(GridLayout(1, 1, 0, 0)) {
  init {
    add(component)
  }

  private fun limit(): Dimension = maxDimension ?: component.maximumSize

  override fun getPreferredSize(): Dimension {
    val preferred = super.getPreferredSize()
    val limit = limit()
    return Dimension(min(preferred.width, limit.width), min(preferred.height, limit.height))
  }

  override fun getMaximumSize(): Dimension = limit()
}
