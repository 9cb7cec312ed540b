/*
 * Pushes a model Boolean into a radio button by clicking it, running the before and after hooks
 * and using a substitute button only when providing is enabled.
 */
package com.jetbrains.rdserver.ui.converters

import javax.swing.JRadioButton

internal class JRadioButtonConverterConvertClosure1x1(
  private val trackOptions: TrackOptions,
  private val component: JRadioButton
) : (Boolean) -> Unit {
  override fun invoke(newValue: Boolean) {
    val enableProvidingComponent = TrackOptions.enableProvidingComponent()

    val beforeModelChange = trackOptions.beforeModelChange
    if (enableProvidingComponent && beforeModelChange != null) {
      beforeModelChange.invoke()
    }

    // A provider result that is null or not a JRadioButton falls back to the constructor's
    // component.
    val button = if (enableProvidingComponent) {
      trackOptions.modelChangeComponentProvider?.invoke() as? JRadioButton
    }
    else {
      component
    } ?: component

    // When providing is off, the click fires even if the selection already equals newValue.
    if (!enableProvidingComponent || button.isSelected != newValue) {
      button.doClick()
    }

    val afterModelChange = trackOptions.afterModelChange
    if (enableProvidingComponent && afterModelChange != null) {
      afterModelChange.invoke()
    }
  }
}
