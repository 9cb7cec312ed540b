/*
 * Applies a requested Boolean to a checkbox by clicking it, between optional before and after
 * hooks from TrackOptions.
 */
package com.jetbrains.rdserver.ui.converters

import javax.swing.JCheckBox

internal class JCheckBoxConverterConvertClosure1x3(
  private val trackOptions: TrackOptions,
  private val checkBox: JCheckBox
) : (Boolean) -> Unit {
  override fun invoke(newValue: Boolean) {
    trackOptions.beforeModelChange?.invoke()

    val modelComponent = trackOptions.modelChangeComponentProvider?.invoke() ?: checkBox
    // Falls back to the given checkbox when no provider is set or the provided component isn't a
    // JCheckBox.
    val modelCheckBox = modelComponent as? JCheckBox ?: checkBox
    // Click only when the current state differs from the requested one
    if (modelCheckBox.isSelected != newValue) {
      modelCheckBox.doClick()
    }

    trackOptions.afterModelChange?.invoke()
  }
}
