/*
 * Switches between two grids from a nullable enabled flag, so exactly one is visible: null or
 * false shows the disabled text panel, true shows the connection panel.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility

internal class ConnectionConfigInternalWidgetTabGetControlClosure3x1(private val disabledTextPanel: BeGrid, private val connectionPanel: BeGrid) : (Boolean?) -> Unit {

  override fun invoke(enabled: Boolean?) {
    disabledTextPanel.setVisibility(enabled == null || enabled == false)
    connectionPanel.setVisibility(enabled == true)
  }

}
