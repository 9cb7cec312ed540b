/*
 * Watches a dialog list for the removal of one given dialog. On that removal it terminates the
 * dialog's lifetime and completes the callback with null.
 */
package com.jetbrains.rdserver.ui.dialogs

import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList

import java.util.concurrent.CompletableFuture

internal class HostDialogsRegistryShowClosure(
  private val dialog: BeDialog,
  private val lifetime: LifetimeDefinition,
  private val actionCallback: CompletableFuture<Any?>)
  : (IViewableList.Event<BeDialog>) -> Boolean {

  /**
   * Returns true only for the matching removal. Adds, other events and removals of other dialogs
   * return false.
   */
  override fun invoke(event: IViewableList.Event<BeDialog>): Boolean {
    if (event !is IViewableList.Event.Remove) {
      return false
    }

    if (event.oldValue != dialog) {
      return false
    }

    // Terminated before completing, so code chained on the callback finds the lifetime already
    // ended.
    lifetime.terminate()

    actionCallback.complete(null)

    return true
  }
}
