/*
 * Wraps an updater as a suspend block over a CoroutineScope, the type launch accepts.
 */
package com.intellij.platform.frontend.split.daemon

import kotlinx.coroutines.CoroutineScope

// Repaints syntax highlighting in every open editor.
internal class SyntaxHighlighterColorsUpdaterClosure1x1x1(
  private val updater: SyntaxHighlighterColorsUpdater,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Each call delegates once to the held updater's updateAllEditors.
   */
  override suspend operator fun invoke(scope: CoroutineScope): Unit {
    updater.updateAllEditors()
  }
}
