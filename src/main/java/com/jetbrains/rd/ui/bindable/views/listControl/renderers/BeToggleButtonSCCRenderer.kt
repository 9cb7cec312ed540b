/*
 * Draws a BeToggleButton's rich-text content, icon and tooltip into a SimpleColoredComponent, and
 * in editor mode turns a mouse press into flipping the button's checked state. Both the editor and
 * the renderer go through reset, which picks the instance for the current mode with getElement,
 * fills it via BeRichTextRenderer, then attaches the press listener only when settings.isEditor is
 * set.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

class BeToggleButtonSCCRenderer : RdMultiRenderer<SimpleColoredComponent, BeToggleButton>() {
  override fun isEditable(): Boolean = true
  override fun containsEditor(model: BeToggleButton): Boolean = true
  override fun getNewInstance(isEditor: Boolean, model: BeToggleButton): SimpleColoredComponent {
    return BeComponents.getNewSCCInstance(true)
  }

  override fun reset(
    component: JComponent?,
    value: BeToggleButton,
    settings: RdCellSettings
  ): SimpleColoredComponent {
    val instance = getElement(settings.isEditor, value)
    (value.content as? BeRichText)?.text?.valueOrNull.let {
      // The let has no safe call, so this runs even when the content is not a BeRichText; the text
      // is then null, but the icon and tooltip are still applied.
      BeRichTextRenderer.resetRichText(instance, it, value.content.icon.value, settings, null, value.tooltip.value)
    }

    if (settings.isEditor) {
      instance.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent?) {
          // Each press stores the inverse of the current checked value, which must be non-null or
          // the non-null assertion throws.
          value.isChecked.set(!value.isChecked.value!!)
        }
      })
    }

    return instance
  }
}
