package com.jetbrains.rd.ui

import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import java.awt.Dimension
import java.awt.GridLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.math.max

fun JComponent.withSensibleMaxAndPreferredSizes(maxDimension: Dimension? = null): JComponent =
  MaximumAndPreferredSizeLimitedComponentWrapper(this, maxDimension)

fun JComponent.withOverriddenPreferredWidth(width: Int) : JComponent =
  object : JPanel(GridLayout(1, 1)) {
    // Only the width is replaced; the height still comes from the wrapped component.
    override fun getPreferredSize(): Dimension =
      super.getPreferredSize().let { Dimension(width, it.height) }
  }.also { it.add(this) }

/**
 * getPreferred receives the computed size first and the requested one second, e.g. max(120, 80)
 * gives 120 for a width of 80.
 */
fun JComponent.withOverriddenPreferredSize(width: Int, height: Int, getPreferred: (default: Int, overridden: Int) -> Int): JComponent =
  object : JPanel(GridLayout(1, 1)) {
    override fun getPreferredSize(): Dimension =
      super.getPreferredSize().let { Dimension(getPreferred(it.width, width), getPreferred(it.height, height)) }
  }.also { it.add(this) }

/**
 * Wraps the component, via [withSensibleMaxAndPreferredSizes], in a single-cell panel that fills the width in.
 *
 * The panel's preferred width is its minimum width, and the component's maximum width follows the panel's width.
 */
fun JComponent.fillWidthButDoNotOverflow(opaque: Boolean = true): JComponent =
  object : JPanel(GridLayout(1, 1, 0, 0)) {
    // Runs when the panel gets a new size, so the inner component's maximum width tracks the
    // panel.
    override fun resize(width: Int, height: Int) {
      super.resize(width, height)
      // Keeps the wrapped component no wider than this panel.
      this@fillWidthButDoNotOverflow.maximumSize = Dimension(width, 9999999)
    }

    override fun getPreferredSize(): Dimension {
      val result = super.getPreferredSize()
      // Reporting the minimum width lets the parent shrink this panel instead of growing to the
      // content.
      return Dimension(minimumSize.width, result.height)
    }
  }.also {
    it.isOpaque = opaque
    // The component is wrapped again so its own maximum and preferred sizes are limited before the
    // cell holds it.
    withSensibleMaxAndPreferredSizes().also { it.isOpaque = opaque }.let { inner -> it.add(inner)}
  }

/**
 * This is an alternative to fillWidthButDoNotOverflow.
 *
 * Sets the layout to 1 column - that means that any multi-line html can wrap now under certain conditions:
 *  1) There is a parent container to put a limit to the preferred width
 *  2) Components in between don't overflow the width limit
 * This is the reason everything needs to be in a single column nesting.
 */
fun JComponent.fillWidthWithWrapping(opaque: Boolean = true): JComponent =
  object : BeControlsAccessibleJPanel(GridLayout(1, 1, 0, 0)) {
    override fun resize(width: Int, height: Int) {
      super.resize(width, height)
      // Keeps the wrapped component no wider than this panel.
      this@fillWidthWithWrapping.maximumSize = Dimension(width, 9999999)
    }

    override fun getPreferredSize(): Dimension {
      val result = super.getPreferredSize()
      // Within the parent's maximum width, the content width is preferred so the content can wrap.
      return if (parent != null && parent.maximumSize.width != 0) Dimension(
        kotlin.math.min(max(minimumSize.width, result.width), parent.maximumSize.width),
        result.height
      )
      else Dimension(minimumSize.width, result.height)
    }
  }.also {
    it.isOpaque = opaque
    // Both the outer panel and the inner wrapper take the same opacity so neither paints over the
    // other.
    withSensibleMaxAndPreferredSizes().also { it.isOpaque = opaque }.let { inner -> it.add(inner)}
  }
