/*
 * Fills a horizontal grid with two columns, cancel button first and apply button second, each
 * built by its own column builder object.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder

internal class PortForwardingGatewayTabCreateActionButtonsClosure(
  private val cancelButton: BePredefinedBehaviorButton,
  private val applyButton: BePredefinedBehaviorButton,
) : (HorizontalGridBuilder) -> Unit {
  override fun invoke(horizontalGrid: HorizontalGridBuilder) {
    // The column calls run in this order, so the cancel column is always added before the apply
    // column.
    horizontalGrid.column(columnBuilder = PortForwardingGatewayTabCreateActionButtonsClosure1x1(cancelButton))
    horizontalGrid.column(columnBuilder = PortForwardingGatewayTabCreateActionButtonsClosure1x2(applyButton))
  }
}
