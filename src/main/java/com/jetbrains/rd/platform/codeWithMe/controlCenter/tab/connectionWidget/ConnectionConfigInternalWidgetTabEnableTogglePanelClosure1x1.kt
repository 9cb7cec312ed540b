/*
 * Fills a span grid with one row: newRowChild adds a fit-sized row holding the enable checkbox,
 * then existingRowChild adds a second control; both use vIndex 1, fill false, and share the owner
 * tab and lifetime.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ConnectionConfigInternalWidgetTabEnableTogglePanelClosure1x1(private val owner: ConnectionConfigInternalWidgetTab, private val lifetime: Lifetime) : (SpanGridBuilder) -> Unit {

  override fun invoke(verticalGrid: SpanGridBuilder) {
    verticalGrid.newRowChild(
      rowSizingOption = BeSizingType.Fit,
      columnSizingOption = BeSizingType.Fit,
      vIndex = 1,
      fill = false,
      bindings = EnableToggleCheckbox(owner, lifetime),
    )

    // Column sizing only is given here, since this child does not start a row of its own.
    verticalGrid.existingRowChild(
      columnSizingOption = BeSizingType.Fit,
      vIndex = 1,
      fill = false,
      bindings = ConnectionConfigInternalWidgetTabEnableTogglePanelClosure1x1x2(owner, lifetime),
    )
  }

}
