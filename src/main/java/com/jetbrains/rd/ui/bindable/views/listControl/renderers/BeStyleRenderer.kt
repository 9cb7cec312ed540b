/*
 * Renders a BeStyleControl cell by wrapping the component of its nested content in a panel that
 * carries the style: background colour, margin border, size constraints and tooltip. A shared
 * renderer cache resolves the nested content, so reset, update subscription and editor checks are
 * all forwarded through it. Opacity strictly between 0 and 1 selects a panel that paints its
 * children through an alpha composite, while any other or missing opacity gets a plain transparent
 * grid panel.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.openapi.ui.GraphicsConfig
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.listControl.utils.RdRendererCache
import com.jetbrains.rd.ui.bindable.views.listControl.withOpacity
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.marginToBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.setSizeConstraints
import java.awt.AlphaComposite
import java.awt.Graphics
import java.awt.Graphics2D
import javax.swing.JComponent
import javax.swing.JPanel

class BeStyleRenderer : RdMultiRenderer<JComponent, BeStyleControl>() {
  /**
   * Looks up renderers for the nested content, and reset, addUpdate, containsEditor and
   * resetCounter all go through it.
   */
  private val myCache = RdRendererCache()

  override fun getNewInstance(isEditor: Boolean, model: BeStyleControl): JComponent {
    val opacity = model.opacity.value?.opacity
    // partially transparent content is painted through an alpha composite
    if (opacity != null && opacity > 0.0f && opacity < 1.0f) {
      val layout = BeComponents.getMigLayout()
      return object : JPanel(layout) {
        override fun paint(g: Graphics) {
          if (opacity == 1.0f || opacity == 0.0f) {
            super.paint(g)
            return
          }

          // Captures the Graphics state so that restore undoes the composite change before other
          // components paint; only the children are drawn, and at 0.5 opacity they cover half as
          // strongly.
          val config = GraphicsConfig(g)
          val g2d = g as Graphics2D
          g2d.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity)
          super.paintChildren(g2d)
          config.restore()
        }
      }
    }

    val panel = BeComponents.getNewGridInstance()
    panel.isOpaque = false

    return panel
  }


  override fun addUpdate(element: BeStyleControl, lifetime: Lifetime, update: () -> Unit) {
    // If the cache holds no renderer for the content, no change listener is registered.
    myCache.getByKey(element.content)?.addUpdate(element.content, lifetime, update)
  }

  override fun isEditable(): Boolean = false

  override fun containsEditor(model: BeStyleControl): Boolean =
    myCache.isEditable(model.content)

  override fun reset(component: JComponent?, value: BeStyleControl, settings: RdCellSettings): JComponent {
    val element = getElement(settings.isEditor, value)
    // Clears any child left by an earlier reset, so only the current content is added below.
    element.removeAll()

    val modifier = value.backgroundColor.value

    val color = modifier?.color
    // A background is applied only when both the modifier and its colour are present; otherwise
    // the panel is made transparent.
    val newColor = if (modifier != null && color != null) {
      color.toColor()
    }
    else null

    val child = myCache.getComponent(value.content, component, settings)

    if (newColor != null) {
      BeGridUI.applyBackground(element, settings.withOpacity(true), newColor, false)
    }
    else {
      element.background = null
      element.isOpaque = false
    }

    if (value.margin.value != null)
      element.border = value.margin.value!!.margin.marginToBorder()
    else
      element.border = JBUI.Borders.empty()

    for (size in value.sizes) {
      size.setSizeConstraints(element)
    }

    child.toolTipText = value.tooltip.value

    element.add(child, "grow, push")

    return element
  }

  override fun resetCounter() {
    super.resetCounter()
    myCache.resetCounter()
  }
}
