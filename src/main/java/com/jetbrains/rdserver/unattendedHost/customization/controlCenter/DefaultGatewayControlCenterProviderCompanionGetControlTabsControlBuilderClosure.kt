/*
 * A grid-building function that adds nothing to the grid.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder

internal object DefaultGatewayControlCenterProviderCompanionGetControlTabsControlBuilderClosure : (VerticalGridBuilder) -> Unit {
  /**
   * The grid is left unchanged by this call.
   */
  override fun invoke(builder: VerticalGridBuilder) {
  }
}
