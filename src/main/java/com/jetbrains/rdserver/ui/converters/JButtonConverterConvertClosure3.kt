/*
 * Copies the button's text into the label's text property on each call, ignoring the argument it
 * gets; null text becomes an empty string.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeLabel

import javax.swing.JButton

internal class JButtonConverterConvertClosure3(private val label: BeLabel,
                                               private val component: JButton) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    label.text.set(component.text ?: "")
  }
}
