/*
 * Captures a binding and a navigation request as a suspending function of CoroutineScope, usable
 * wherever a coroutine body is expected.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

// Coroutine body that performs the given navigation request
internal class BackendProjectViewPaneBindingClosure4x1(private val binding: BackendProjectViewPaneBinding, private val navigationRequest: RdProjectViewNavigation) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is ignored, and navigation runs in the calling coroutine.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    binding.navigateSuspending(navigationRequest)
  }
}
