/*
 * Wraps a synthetic button click in the helper's tryExecuteWithUiInteractionMarker call, passing a
 * new controls marker on each call.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker

import javax.swing.JButton

internal class OnClickFeelLucky(private val feelLuckyUiHelper: BackendFeelLuckyUiHelper,
                                private val component: JButton) : () -> Unit {
  override fun invoke() {
    feelLuckyUiHelper.tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker(), SyntheticClickAction(component))
  }
}
