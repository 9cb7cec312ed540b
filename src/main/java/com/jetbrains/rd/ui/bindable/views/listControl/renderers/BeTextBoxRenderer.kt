/*
 * Renders a BeTextBox cell either as a live TextBoxControlJb editor or, when not editing, as a
 * coloured label tinted by the model's validation state. getNewInstance builds a single-child
 * GridBag panel for the chosen mode, and reset fetches that panel, finds its only child by cast
 * and fills it from the model. Editor bindings get lifetimes from one shared sequence, so each
 * reset ends the binding handed out by the previous editor reset.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.ui.SimpleColoredComponent
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bindable.views.customControls.TextBoxControlJb
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import java.awt.Color
import java.awt.Dimension
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JPanel

class BeTextBoxRenderer : RdMultiRenderer<JPanel, BeTextBox>() {
  override fun isEditable() = true
  override fun containsEditor(model: BeTextBox) = true

  override fun getNewInstance(isEditor: Boolean, model: BeTextBox): JPanel {
    val contentPanel = BeControlsAccessibleJPanel(GridBagLayout()).apply {
      isOpaque = true
      border = JBUI.Borders.empty()
    }

    // A single cell with fill BOTH and weights of 1 makes the one child fill the whole panel.
    val c = GridBagConstraints()
    c.fill = GridBagConstraints.BOTH
    c.gridx = 0
    c.weightx = 1.0
    c.gridy = 0;
    c.weighty = 1.0

    if (isEditor) {
      val textBox = TextBoxControlJb()
      textBox.isEnabled = true

      contentPanel.add(textBox, c)
    }
    else {
      contentPanel.minimumSize = Dimension(64, 18)
      contentPanel.add(BeComponents.getNewSCCInstance(true), c)
    }

    return contentPanel
  }

  override fun addUpdate(element: BeTextBox, lifetime: Lifetime, update: () -> Unit) {
    element.text.change.advise(lifetime) { update() }
    element.enabled.change.advise(lifetime) { update() }
  }

  /**
   * Shared by all resets: terminating the current lifetime ends the previous editor's binding to
   * its model.
   */
  private val lifetimes = SequentialLifetimes(Lifetime.Eternal)

  private fun getLabelForeground(settings: RdCellSettings, validationState: ValidationStates): Color {
    // Validation colours take priority over the enabled state, so a disabled cell with a warning
    // still gets the warning colour.
    return when(validationState) {
      ValidationStates.validationError -> JBUI.CurrentTheme.Focus.errorColor(true)
      ValidationStates.validationWarning -> JBUI.CurrentTheme.Focus.warningColor(true)
      else -> {
        if (!settings.isEnabled)
          JBUI.CurrentTheme.Label.disabledForeground(settings.isSelected)
        else
          BeGridUI.getForeground(settings.isSelected, settings.hasFocus)
      }
    }
  }

  override fun reset(component: JComponent?, value: BeTextBox, settings: RdCellSettings): JComponent {
    val panel = getElement(settings.isEditor, value)

    BeGridUI.applyBackground(panel, settings, component?.background, false)

    lifetimes.terminateCurrent()

    if (settings.isEditor) {
      val panelLifetime = lifetimes.next()
      // The cast relies on getNewInstance having added exactly this control as the only child in
      // editor mode.
      val textBox = panel.components.first() as TextBoxControlJb
      textBox.text = value.text.value
      textBox.init(value, panelLifetime)
    }
    else {
      val label = panel.components.first() as SimpleColoredComponent
      BeLabelRenderer.resetLabel(label, value.text.value, null, settings, value.settings.textSettings, value.tooltip.value)

      // A missing validation result counts as passed, which gives the normal foreground colours.
      val validationState = value.validationResult.valueOrNull?.state ?: ValidationStates.validationPassed

      label.foreground = getLabelForeground(settings, validationState)
      label.isOpaque = false
      label.ipad = JBUI.insetsLeft(5)
    }

    panel.revalidate()

    return panel
  }

}
