/*
 * Two cell renderers, one for rich text and one for labels, each fill a see-through
 * SimpleColoredComponent taken from the RdMultiRenderer pool. Each reset takes the next pooled
 * component of the current round and hands it to a companion function. That function clears the
 * component and sets every shown property anew, so nothing from the cell it painted before stays
 * on it.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.getFont
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.util.idea.ui.append
import java.awt.Color
import javax.swing.JComponent

/** Paints a rich text in a cell. */
class BeRichTextRenderer : RdMultiRenderer<SimpleColoredComponent, BeRichText>() {
  /**
   * Both the renderer and the editor pool get the same kind of component; it is not opaque, so the
   * cell's background comes from the panel that holds it.
   */
  override fun getNewInstance(isEditor: Boolean, model: BeRichText): SimpleColoredComponent = BeComponents.getNewSCCInstance(true)

  override fun isEditable(): Boolean = false

  override fun containsEditor(model: BeRichText): Boolean = false

  /**
   * getElement advances the round's counter, so two rich texts in one row get two different
   * components until resetCounter starts the next round.
   */
  override fun reset(component: JComponent?, value: BeRichText, settings: RdCellSettings): SimpleColoredComponent =
    resetRichText(getElement(settings.isEditor, value), value.text.valueOrNull, value.icon.value, settings, null, value.tooltip.value)

  companion object {
    /** Shows [text] (parts with their own colours, or all in [foreground]) and [icon] in [component]. */
    fun resetRichText(component: SimpleColoredComponent, text: RichTextModel?, icon: IconModel?, settings: RdCellSettings,
                      foreground: Color?, tooltip: String?): SimpleColoredComponent {
      // Clearing first matters because the component may still hold the fragments of the cell it
      // painted in an earlier round.
      component.clear()
      component.icon = icon?.fromModel()
      // A null foreground gives the grid colour: the selection foreground only when the cell is
      // both selected and focused, e.g. a selected cell without focus keeps the plain table
      // foreground.
      component.foreground = foreground ?: BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
      component.append(text, null)
      component.toolTipText = tooltip
      component.isEnabled = settings.isEnabled
      return component
    }
  }
}

/** Paints a label in a cell. */
class BeLabelRenderer : RdMultiRenderer<SimpleColoredComponent, BeLabel>() {
  override fun getNewInstance(isEditor: Boolean, model: BeLabel): SimpleColoredComponent = BeComponents.getNewSCCInstance(true)

  override fun isEditable(): Boolean = false

  override fun containsEditor(model: BeLabel): Boolean = false

  override fun reset(component: JComponent?, value: BeLabel, settings: RdCellSettings): SimpleColoredComponent =
    resetLabel(getElement(settings.isEditor, value), value.text.value, value.icon.value, settings, value.settings, value.tooltip.value)

  companion object {
    /** Shows [text] in the font of [textSettings], with [icon], in [component]. */
    fun resetLabel(component: SimpleColoredComponent, text: String, icon: IconModel?, settings: RdCellSettings,
                   textSettings: BeTextSettings, tooltip: String?): SimpleColoredComponent {
      component.clear()
      component.icon = icon?.fromModel()
      // The font is set before the text is appended, and it is reset on every call, so a reused
      // component never keeps another label's font.
      component.font = textSettings.getFont()
      component.foreground = BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
      component.append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)
      component.toolTipText = tooltip
      // For cells painted through getRendererComponent, this is the enabled state of the parent
      // list, tree or table.
      component.isEnabled = settings.isEnabled
      return component
    }
  }
}
