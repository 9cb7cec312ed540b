/*
 * Handles a click request from the client for a button. It looks up the session's lucky-UI helper
 * and runs the click inside the host's screen-bounds scope.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.JButton

internal class JButtonConverterConvertOnClickClosure(private val trackOptions: TrackOptions,
                                                     private val component: JButton,
                                                     private val boundsProvider: JButtonConverter.ClientBoundsProvider) : () -> Unit {
  override fun invoke() {
    val feelLuckyUIHelper = BackendFeelLuckyUiHelper.getInstance(trackOptions.session)
    // Bounds are converted with fromModel only when the provider has them; otherwise null is
    // passed.
    BackendClientComponentHost.getInstance().withScreenBounds(component, boundsProvider.bounds?.fromModel(), OnClickFeelLucky(
      feelLuckyUIHelper, component))
  }
}
