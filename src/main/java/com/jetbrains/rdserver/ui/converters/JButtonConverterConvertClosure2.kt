/*
 * Applies a Boolean to a button's enabled state, running the optional before and after hooks
 * around the change.
 */
package com.jetbrains.rdserver.ui.converters

import javax.swing.JButton

internal class JButtonConverterConvertClosure2(private val trackOptions: TrackOptions,
                                               private val component: JButton) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    trackOptions.beforeModelChange?.invoke()
    (trackOptions.modelChangeComponentProvider?.let { it() } as? JButton ?: component).apply {
      isEnabled = enabled
    }
    trackOptions.afterModelChange?.invoke()
  }
}
