/*
 * Swaps in a new tab-building function on the given property each time it is called with a tab
 * filter. The stored function renders tabs for the held lifetime and project under that filter,
 * placing them in one grid row.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab.GatewayControlCenterTabFilter

internal class DefaultGatewayControlCenterProviderCompanionGetControlClosure(
  private val tabsControlBuilder: Property<(VerticalGridBuilder.() -> Unit)>,
  private val lifetime: Lifetime,
  private val project: Project
) : (GatewayControlCenterTabFilter) -> Unit {
  override fun invoke(filter: GatewayControlCenterTabFilter) {
    // This replaces any earlier builder, so only the most recent filter stays in effect. getTabs
    // runs only when someone applies the stored function to a grid, not here.
    tabsControlBuilder.set {
      row {
        DefaultGatewayControlCenterProvider.getTabs(
          lifetime,
          project,
          filter
        )
      }
    }
  }
}
