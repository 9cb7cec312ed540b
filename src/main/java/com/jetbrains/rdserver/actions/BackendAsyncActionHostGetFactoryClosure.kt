/*
 * Ignores its integer argument and creates a new BackendPresentationFactory on every call.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.impl.PresentationFactory

internal object BackendAsyncActionHostGetFactoryClosure : (Int) -> PresentationFactory {
  override operator fun invoke(it: Int): PresentationFactory = BackendPresentationFactory()
}
