/*
 * Suspend function object that, when invoked, goes through the registered color settings page
 * extensions and publishes a page model built by the host for each one on the registry's
 * colorSettingsPage signal.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.options.colors.ColorSettingsPage
import com.jetbrains.ide.model.highlighterRegistration.AbstractRegistryModel
import com.jetbrains.ide.model.highlighterRegistration.DefaultRegistryModel
import kotlinx.coroutines.CoroutineScope

internal class BackendHighlighterRegistrationsHostBindWithModelClosure1x2(
  private val registry: AbstractRegistryModel,
  private val host: BackendHighlighterRegistrationsHost,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Publish a page model for every registered color settings page
    ColorSettingsPage.EP_NAME.forEachExtensionSafe { page ->
      val colorSettingsPage = (registry as DefaultRegistryModel).colorSettingsPage
      // Each page produces its own fire call, so listeners receive one event per page, in
      // extension order.
      colorSettingsPage.fire(host.createPageModel(page))
    }
  }
}
