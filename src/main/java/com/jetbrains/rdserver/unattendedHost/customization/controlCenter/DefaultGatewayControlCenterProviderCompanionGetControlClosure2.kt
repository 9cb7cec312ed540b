/*
 * Fills a vertical grid with a header row built from the additional info, then adds whatever the
 * held tabs property holds at call time.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

internal class DefaultGatewayControlCenterProviderCompanionGetControlClosure2(
  private val lifetime: Lifetime,
  private val additionalInfo: GatewayAdditionalInfo,
  private val tabsControlBuilder: Property<(VerticalGridBuilder.() -> Unit)>
) : (VerticalGridBuilder) -> Unit {
  override fun invoke(builder: VerticalGridBuilder) {
    builder.row { DefaultGatewayControlCenterProvider.getHeader(lifetime, additionalInfo) }

    // Reading the value here, after the header row, keeps the tabs below the header and picks up
    // any builder set since construction.
    tabsControlBuilder.value(builder)
  }
}
