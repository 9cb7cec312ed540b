/*
 * Shows a BeTextArea model in a list or table cell as a non-editing JBTextArea, styled from the
 * model and the cell settings, and in a table stretches the row to the area's preferred height.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.components.JBTextArea
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeTextArea
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.getFont
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

class BeTextAreaRenderer : RdMultiRenderer<JBTextArea, BeTextArea>() {
  override fun isEditable(): Boolean = false
  override fun containsEditor(model: BeTextArea) = false

  override fun getNewInstance(isEditor: Boolean, model: BeTextArea): JBTextArea = JBTextArea().apply {
    border = JBUI.Borders.empty(2)
  }

  override fun addUpdate(element: BeTextArea, lifetime: Lifetime, update: () -> Unit) {
    // Only text changes trigger a refresh.
    element.text.change.advise(lifetime) { update() }
  }

  override fun reset(component: JComponent?, value: BeTextArea, settings: RdCellSettings): JBTextArea {
    val textArea = getElement(settings.isEditor, value)
    textArea.lineWrap = value.lineWrap
    textArea.wrapStyleWord = value.wrapStyleWord
    textArea.text = value.text.value
    textArea.toolTipText = value.tooltip.value
    textArea.isEnabled = settings.isEnabled
    textArea.font = value.settings.getFont()
    // Disabled cells use the theme's disabled label colour for the selection state, while enabled
    // ones take the grid's colour for selection and focus.
    textArea.foreground =
      if (!textArea.isEnabled) JBUI.CurrentTheme.Label.disabledForeground(settings.isSelected)
      else BeGridUI.getForeground(settings.isSelected, settings.hasFocus)

    BeGridUI.applyBackground(textArea, settings, component?.background, false)

    if (component is JBTable && settings.row >= 0) {
      // in a table, fit the row height to the text area
      val textAreaHeight = textArea.preferredSize.height
      // Setting the height only when it differs avoids resizing the row on every render; for
      // example, a 48-pixel area in a 20-pixel row sets the row to 48.
      if (component.getRowHeight(settings.row) != textAreaHeight) {
        component.setRowHeight(settings.row, textAreaHeight)
      }
    }

    return textArea
  }
}
