/*
 * Refreshes the model's transport speed text from the wires currently registered with the wire
 * stats registry service.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsPresentationUtil
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import kotlinx.coroutines.CoroutineScope

internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(
    private val model: ConnectionConfigInternalWidgetModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Each call reads the registered wires afresh and overwrites the property with their
    // presentable text.
    model.transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().getRegisteredWires()))
  }
}
